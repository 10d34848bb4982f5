package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

public class ResultViewModel extends ViewModel {
    private final s_2<String> resultLive = new s_2<>();

    public ResultViewModel() {
        super();
    }

    public LiveData getResult() {
        return resultLive;
    }

    public void setResult(String result) {
        resultLive.l(result);
    }
}
