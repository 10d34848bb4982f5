package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import java.util.Objects;

public class InputViewModel extends ViewModel {

    private final s_2<String> firstLive = new s_2<>();
    private final s_2<String> secondLive = new s_2<>();

    public InputViewModel() {
        super();
        firstLive.l("");
        secondLive.l("");
    }

    public s_2<String> getSecondLive() {
        return secondLive;
    }

    public s_2<String> getFirstLive() {
        return firstLive;
    }

    public void update(String username, String password) {
        if (!Objects.equals(firstLive.getValue(), username)) {
            firstLive.l(username);
        }

        if (!Objects.equals(secondLive.getValue(), password)) {
            secondLive.l(password);
        }
    }

    public void setSecond(String password) {
        secondLive.l(password);
    }

    public void setFirst(String username) {
        firstLive.l(username);
    }
}
