/*
 * Reads the channel string resource through App, lowercased on request; App must already be
 * created.
 */
package utils;

import com.my.hi.data.transfer.client.R;
import com.zenvira.smartio.App;

public final class ChannelResolver {

    public static String resolve(boolean lowerCase) {
        String channel = App.get().getString(R.string.channel);
        return lowerCase ? channel.toLowerCase() : channel;
    }
}
