/*
 * Holds one result string as LiveData, null until set; getResult returns a raw LiveData, so
 * readers cast its value, and postValue delivers later.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class ResultViewModel extends ViewModel {
    private final MutableLiveData<String> resultLive = new MutableLiveData<>();

    public ResultViewModel() {
        super();
    }

    public LiveData getResult() {
        return resultLive;
    }

    public void setResult(String result) {
        resultLive.postValue(result);
    }
}
