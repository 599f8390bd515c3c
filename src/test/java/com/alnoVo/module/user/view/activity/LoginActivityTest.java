/*
 * Robolectric tests of the login screen, reached through the router's "login_standard" route or
 * through ListenerHub.requestLogin. Tests fill the two UserInputView fields and click login, then
 * poll TestBackend until the activity finishes or a toast appears. The outcome is read from
 * LoginStatus, Prefs and the toast shadow. Other tests drive the saved-account popup and its
 * delete confirmation, the top bar and password field buttons that start AccountServiceActivity
 * with an intent_type, and a back press that ends a pending login request.
 */
package com.alnoVo.module.user.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.belrafen.account.LoginStatus;
import com.belrafen.config.ApiUrls;
import com.belrafen.input.UserInputView;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.LoginCallback;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.net.TestBackend;
import com.belrafen.qq.Prefs;
import com.belrafen.signin.AccountServiceActivity;
import com.flamingo.router_lib.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }


    /** Opens the login screen the way route login_standard starts it. */
    private LoginActivity open() {
        // navigate must report that the route resolved. The intent it started is consumed here and
        // used to build the screen, so the screen gets the extras the route adds.
        assertTrue(Router.build("login_standard").navigate(app));
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Both fields are set before the click, so the screen's own check sees them. Empty strings are
     * passed as they are.
     */
    private void login(LoginActivity activity, String user, String password) {
        ((UserInputView) activity.findViewById(R.id.activity_login_input_user_id)).setText(user);
        ((UserInputView) activity.findViewById(R.id.activity_login_input_password)).setText(password);
        activity.findViewById(R.id.activity_login_login).performClick();
    }

    @Test
    public void goodLoginSavesAccountTellsTheHubAndFinishes() throws Exception {
        // Collects every type the hub notifies. The test only requires the first to be the login
        // type.
        final List<Integer> changes = new ArrayList<Integer>();
        ListenerHub.getInstance().addListener(new ScriptChangeListener() {
            @Override
            public void onScriptChanged(int type) {
                changes.add(type);
            }
        });
        final LoginActivity activity = open();
        login(activity, "xiaoming", "123456");
        // Waits for both the finish and the hub notice, because they may arrive in either order.
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing() && !changes.isEmpty();
            }
        });
        assertTrue(activity.isFinishing());
        // The backend's uid for this account is 10001. A good login also stores the name as the
        // last login account and as the first saved account.
        assertEquals(10001, LoginStatus.getLoginInfo().getUid());
        assertEquals("xiaoming", Prefs.getString("LAST_LOGIN_ACCOUNT", ""));
        assertEquals("xiaoming", LoginStatus.getAccountList().get(0).userName);
        assertEquals(Integer.valueOf(ListenerHub.TYPE_LOGIN), changes.get(0));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStays() throws Exception {
        final LoginActivity activity = open();
        login(activity, "xiaoming", "wrong");
        // Waits for any toast, since failure leaves the screen open and gives nothing else to
        // poll.
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertFalse(activity.isFinishing());
        assertFalse(LoginStatus.isLogin());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        // The toast must carry a non-empty message that differs from the generic login_failed
        // string, so the server's own text is shown.
        assertFalse(app.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyUserIdIsRefusedBeforeAnyRequest() {
        LoginActivity activity = open();
        // There is no polling here, so the toast is already shown when the click returns: the
        // empty user id is refused before any request.
        login(activity, "", "123456");
        assertEquals(app.getString(R.string.login_empty_user_id), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedAccountFillsTheFieldAndIsDeletedAfterConfirm() {
        // With two saved accounts the field shows its arrow. Popup rows are tagged with their user
        // name.
        LoginStatus.saveAccount("guest");
        LoginStatus.saveAccount("xiaoming");
        LoginActivity activity = open();
        UserInputView userId = (UserInputView) activity.findViewById(R.id.activity_login_input_user_id);
        assertEquals(View.VISIBLE, userId.getArrow().getVisibility());

        userId.getArrow().performClick();
        // Idling lets the popup show before the latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewWithTag("guest").findViewById(R.id.login_pop_root).performClick();
        assertEquals("guest", userId.getText());

        // The test keeps the first PopupWindow, so after the arrow is clicked again the rows are
        // looked up in that same window's content.
        userId.getArrow().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popup.getContentView().findViewWithTag("guest").findViewById(R.id.login_pop_btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the delete. After idling, the account is gone from the
        // store, its row is gone, and one account is left.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LoginStatus.findAccount("guest"));
        assertNull(popup.getContentView().findViewWithTag("guest"));
        assertEquals(1, LoginStatus.getAccountList().size());

        // A row whose account is gone from the store is still deleted on confirm.
        LoginStatus.removeAccount("xiaoming");
        // The row's delete still removes it after the store lost the account by other means. With
        // no rows left the arrow is hidden.
        popup.getContentView().findViewWithTag("xiaoming").findViewById(R.id.login_pop_btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(popup.getContentView().findViewWithTag("xiaoming"));
        assertEquals(View.GONE, userId.getArrow().getVisibility());
    }

    @Test
    public void registerAndForgotPasswordOpenTheSignInServicePages() {
        LoginActivity activity = open();
        XxTopbar topBar = (XxTopbar) activity.findViewById(R.id.activity_login_top_bar);
        // The top bar's third child is the register entry, which starts AccountServiceActivity
        // with intent_type 1. The forgot-password entry uses 2.
        topBar.getChildAt(2).performClick();
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(1, register.getIntExtra("intent_type", 0));
        AccountServiceActivity page = Robolectric.buildActivity(AccountServiceActivity.class, register).setup().get();
        // The WebView is the second child of the content root's first child, and it must have
        // loaded REGISTER_URL.
        WebView web = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(ApiUrls.REGISTER_URL, shadowOf(web).getLastLoadedUrl());

        UserInputView password = (UserInputView) activity.findViewById(R.id.activity_login_input_password);
        // The password field's third child opens the forgot-password page.
        password.getChildAt(2).performClick();
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("intent_type", 0));
    }

    @Test
    public void backEndsAPendingRequestLoginWithFailure() {
        // MIN_VALUE marks that the callback never ran. The check then needs a call with a code
        // other than 0.
        final int[] result = {Integer.MIN_VALUE};
        ListenerHub.getInstance().requestLogin(new LoginCallback() {
            @Override
            public void onLoginResult(int code, int uid) {
                result[0] = code;
            }
        });
        // requestLogin starts LoginActivity itself, so its intent is the next started one.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // Back finishes the screen and reports a failure code to the pending callback.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(result[0] != 0 && result[0] != Integer.MIN_VALUE);
    }
}
