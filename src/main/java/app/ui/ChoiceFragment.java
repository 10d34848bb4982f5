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

public class ChoiceFragment extends Fragment {

    String selectedAnswer = "1";

    private void onOptionChecked(RadioGroup group, int checkedId) {
        if (checkedId == 2131362869) {
            selectedAnswer = "1";
        } else if (checkedId == 2131362870) {
            selectedAnswer = "2";
        } else if (checkedId == 2131362871) {
            selectedAnswer = "3";
        } else if (checkedId == 2131362872) {
            selectedAnswer = "4";
        } else if (checkedId == 2131362873) {
            selectedAnswer = "5";
        } else if (checkedId == 2131362874) {
            selectedAnswer = "6";
        }
    }

    private void submitChoice(ResultViewModel viewModel, View v) {
        viewModel.setResult("3-"+selectedAnswer);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BottomSheetDialogFragment) {
            ((BottomSheetDialogFragment) parentFragment).dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131558548, container, false);

        ResultViewModel viewModel = new ViewModelProvider(requireActivity()).get(ResultViewModel.class);

        RadioGroup radioGroup = view.findViewById(2131362864);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onOptionChecked(group, checkedId));

        int[] radioButtonIds = {
                2131362869,
                2131362870,
                2131362871,
                2131362872,
                2131362873,
                2131362874
        };

        String result = (String) viewModel.getResult().getValue();
        if (result != null) {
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

        Button submitButton = view.findViewById(2131362005);
        submitButton.setOnClickListener(v -> submitChoice(viewModel, v));
        return view;
    }
}
