package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

public class FlagViewModel extends ViewModel {
    private s_2<Boolean> flagLive = new s_2<>();

    public FlagViewModel() {
        super();
        flagLive.l(false);
    }

    public s_2<Boolean> getFlag() {
        return flagLive;
    }

    public void setFlag(Boolean value) {
        flagLive.l(value);
    }
}
