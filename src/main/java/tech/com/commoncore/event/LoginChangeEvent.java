package tech.com.commoncore.event;

import com.vise.xsnow.event.IEvent;

public class LoginChangeEvent implements IEvent {
    public final boolean isLogin;

    public LoginChangeEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
