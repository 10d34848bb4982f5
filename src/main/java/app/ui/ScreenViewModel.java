package app.ui;

import androidx.lifecycle.G_2;
import androidx.lifecycle.s_2;

public class ScreenViewModel extends G_2 {
    private s_2 message;
    private s_2 enabled;
    private s_2 visible;

    public ScreenViewModel() {
        this.enabled = new s_2();
        this.message = new s_2();
        this.visible = new s_2();

        this.enabled.n(true);
        this.message.n("");
        this.visible.n(true);
    }

    public s_2 getMessage() {
        return message;
    }

    public s_2 getEnabled() {
        return enabled;
    }

    public s_2 getVisible() {
        return visible;
    }

    public void setMessage(String message) {
        this.message.n(message);
    }

    public void setEnabled(Boolean enabled) {
        this.enabled.n(enabled);
    }

    public void setVisible(Boolean visible) {
        this.visible.n(visible);
    }
}
