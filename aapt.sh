#!/bin/bash
# Unpacks the AARs into target/classes and makes R for them and the app.
set -e
cd target
mkdir -p classes gen
res=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ]; then
    sed -i 's/<id /<item type="id" /g' "$dir"/res/values/values.xml 2>/dev/null || true
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.viewmodel:androidx.savedstate
javac -nowarn -d classes $(find gen -name '*.java')
