package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

public class InputViewModel extends ViewModel {

    private final MutableLiveData<String> firstLive = new MutableLiveData<>();
    private final MutableLiveData<String> secondLive = new MutableLiveData<>();

    public InputViewModel() {
        super();
        firstLive.postValue("");
        secondLive.postValue("");
    }

    public MutableLiveData<String> getSecondLive() {
        return secondLive;
    }

    public MutableLiveData<String> getFirstLive() {
        return firstLive;
    }

    public void update(String username, String password) {
        if (!Objects.equals(firstLive.getValue(), username)) {
            firstLive.postValue(username);
        }

        if (!Objects.equals(secondLive.getValue(), password)) {
            secondLive.postValue(password);
        }
    }

    public void setSecond(String password) {
        secondLive.postValue(password);
    }

    public void setFirst(String username) {
        firstLive.postValue(username);
    }
}
