/*
 * Dialog fragment built entirely from its arguments, which reports the pressed button through the
 * parent FragmentManager's fragment results. Arguments title, description, positive and negative
 * supply the texts; request names the result key, and the values under PositiveRequest and
 * NegativeRequest name the boolean set to true in the result.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("description"))
                .setPositiveButton(args.getString("positive"), (dialog, which) -> sendResult("PositiveRequest"))
                .setNegativeButton(args.getString("negative"), (dialog, which) -> sendResult("NegativeRequest"))
                .create();
    }

    private void sendResult(String button) {
        Bundle result = new Bundle();
        result.putBoolean(requireArguments().getString(button), true);
        getParentFragmentManager().setFragmentResult(requireArguments().getString("request"), result);
    }
}
