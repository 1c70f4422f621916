package kids.com.rhyme.Utilities;

/**
 * Result callback for async work and animations; status is ActivitySwitchHelper.STATUS_SUCCESS
 * on success.
 */
public interface BasicCallBack {
    void callBack(int status, Object object);
}
