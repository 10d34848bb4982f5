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

/** Tab HARGA of ProductTabSheet: like ChoiceFragment, it stores "1-n" in ResultViewModel. */
public class PriceFragment extends Fragment {

    String selectedAnswer = "1";
    String tab = "1";
    int layout = R.layout.fragment_harga;

    private final int[] radioButtonIds = {
            R.id.pilihan1, R.id.pilihan2, R.id.pilihan3, R.id.pilihan4, R.id.pilihan5, R.id.pilihan6
    };

    private void onOptionChecked(RadioGroup group, int checkedId) {
        for (int i = 0; i < radioButtonIds.length; i++) {
            if (checkedId == radioButtonIds[i]) {
                selectedAnswer = Integer.toString(i + 1);
            }
        }
    }

    private void submitChoice(ResultViewModel viewModel, View v) {
        viewModel.setResult(tab + "-" + selectedAnswer);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BottomSheetDialogFragment) {
            ((BottomSheetDialogFragment) parentFragment).dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);

        ResultViewModel viewModel = new ViewModelProvider(requireActivity()).get(ResultViewModel.class);

        RadioGroup radioGroup = view.findViewById(R.id.pilihan_grup);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onOptionChecked(group, checkedId));

        String result = (String) viewModel.getResult().getValue();
        if (result != null) {
            String[] parts = result.split("-");
            if (tab.equals(parts[0])) {
                int nomor = Integer.parseInt(parts[1]);
                if (nomor >= 1 && nomor <= radioButtonIds.length) {
                    radioGroup.check(radioButtonIds[nomor - 1]);
                }
            }
        }

        Button submitButton = view.findViewById(R.id.btn_pilih);
        submitButton.setOnClickListener(v -> submitChoice(viewModel, v));
        return view;
    }
}
