/*
 * Holds three LiveData values, message, enabled and visible, that a screen can observe and change
 * through the setters.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class ScreenViewModel extends ViewModel {
    private MutableLiveData message;
    private MutableLiveData enabled;
    private MutableLiveData visible;

    public ScreenViewModel() {
        this.enabled = new MutableLiveData();
        this.message = new MutableLiveData();
        this.visible = new MutableLiveData();

        // Setting values here means observers receive one on first subscribe; enabled and visible
        // start true.
        this.enabled.setValue(true);
        this.message.setValue("");
        this.visible.setValue(true);
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public MutableLiveData getVisible() {
        return visible;
    }

    /**
     * setValue is main-thread only, so these setters must be called from the UI thread.
     */
    public void setMessage(String message) {
        this.message.setValue(message);
    }

    public void setEnabled(Boolean enabled) {
        this.enabled.setValue(enabled);
    }

    public void setVisible(Boolean visible) {
        this.visible.setValue(visible);
    }
}
