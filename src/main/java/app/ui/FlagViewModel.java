/*
 * Holds one shared Boolean flag as LiveData, starting false; postValue delivers later on the main
 * thread, so getValue can briefly return null.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class FlagViewModel extends ViewModel {
    private MutableLiveData<Boolean> flagLive = new MutableLiveData<>();

    public FlagViewModel() {
        super();
        flagLive.postValue(false);
    }

    public MutableLiveData<Boolean> getFlag() {
        return flagLive;
    }

    public void setFlag(Boolean value) {
        flagLive.postValue(value);
    }
}
