/*
 * Shows a six-option radio list whose pick is written to an activity-scoped ResultViewModel as
 * "3-N", and restores an earlier "3-N" pick when the view is built. The radio listener keeps
 * selectedAnswer in step with the checked button. The submit button posts that answer and closes
 * the enclosing bottom sheet, if there is one.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quasarix.otoreport.R;

public class ChoiceFragment extends Fragment {

    /**
     * Option number as a string, "1" to "6"; it starts at "1", so submitting without touching the
     * list sends "3-1".
     */
    String selectedAnswer = "1";

    /**
     * Maps the checked button id to its option number; an id outside the six leaves the previous
     * value in place.
     */
    private void onOptionChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.pilihan1) {
            selectedAnswer = "1";
        } else if (checkedId == R.id.pilihan2) {
            selectedAnswer = "2";
        } else if (checkedId == R.id.pilihan3) {
            selectedAnswer = "3";
        } else if (checkedId == R.id.pilihan4) {
            selectedAnswer = "4";
        } else if (checkedId == R.id.pilihan5) {
            selectedAnswer = "5";
        } else if (checkedId == R.id.pilihan6) {
            selectedAnswer = "6";
        }
    }

    private void submitChoice(ResultViewModel viewModel, View v) {
        // The "3-" prefix is what the restore step in onCreateView checks before reselecting a
        // button.
        viewModel.setResult("3-"+selectedAnswer);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BottomSheetDialogFragment) {
            ((BottomSheetDialogFragment) parentFragment).dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choice, container, false);

        // Scoped to the activity, so the result outlives this fragment and is shared with anything
        // else that gets this model from the same activity.
        ResultViewModel viewModel = new ViewModelProvider(requireActivity()).get(ResultViewModel.class);

        RadioGroup radioGroup = view.findViewById(R.id.pilihan_grup);
        // Set before the restore step, so radioGroup.check also updates selectedAnswer through
        // this listener.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onOptionChecked(group, checkedId));

        int[] radioButtonIds = {
                R.id.pilihan1,
                R.id.pilihan2,
                R.id.pilihan3,
                R.id.pilihan4,
                R.id.pilihan5,
                R.id.pilihan6
        };

        String result = (String) viewModel.getResult().getValue();
        if (result != null) {
            // E.g. "3-4" splits into "3" and "4", so nomor is 4 and pilihan4 at index 3 is
            // checked; results with any other prefix are ignored.
            String[] parts = result.split("-");
            String qst = parts[0];
            if ("3".equals(qst)) {
                String answer = parts[1];
                int nomor = Integer.parseInt(answer);
                if (nomor >= 1 && nomor <= radioButtonIds.length) {
                    int selectedRadioButtonId = radioButtonIds[nomor - 1];
                    radioGroup.check(selectedRadioButtonId);
                }
            }
        }

        Button submitButton = view.findViewById(R.id.btn_pilih);
        submitButton.setOnClickListener(v -> submitChoice(viewModel, v));
        return view;
    }
}
