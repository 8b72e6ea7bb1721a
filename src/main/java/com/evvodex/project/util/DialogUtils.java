/*
 * Builds and shows modal dialogs on top of a given Activity, in two styles: overloads that fill an
 * AlertDialog.Builder with a message and standard buttons, and custom dialogs that inflate a
 * layout resource into a bare AlertDialog from getAlertDialog. In the custom dialogs, each button
 * handler dismisses the dialog first and only then forwards the click to the caller's optional
 * listener. The public V2 overloads all funnel into the private showDialogV2, which fills in the
 * default layout and decides from its arguments which parts are visible. There are no fields, so
 * no state is shared between calls. Every method shows its dialog at once and returns nothing,
 * except getAlertDialog, which returns an unshown dialog.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.OnLoginClickListener;

public class DialogUtils {


    /**
     * The message is passed as the title of a V2 confirm dialog with null content, so it appears
     * as the heading and the body row is hidden. The single button's label is the dialog_login
     * string. After showDialogV2 dismisses the dialog, that button's click goes to an
     * OnLoginClickListener built for the same activity.
     */
    public static void showLoginDialog(Activity activity,String message){
        showDialogV2Confirm(activity,message,null,activity.getString(R.string.dialog_login),new OnLoginClickListener(activity));
    }

    /**
     * Both labels are string resource ids. Either listener may be null, and the builder's default
     * button handling closes the dialog after the listener runs.
     */
    @Deprecated
    public static void showDialog(Activity activity, String message,
                                  int ok, int cancel,
                                  DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder alertDialog = getAlertDialogBuilder(activity);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(ok, okListener);
        alertDialog.setNegativeButton(cancel, cancelListener);
        alertDialog.create().show();
    }

    /**
     * Delegates to the next overload with no dismiss listener.
     */
    @Deprecated
    public static void showDialog(Activity activity, String title,
                                  String message, String ok, String cancel,
                                  DialogInterface.OnClickListener okListener) {
        showDialog(activity,title,message,ok,cancel,okListener,null);
    }
    /**
     * Title, ok and cancel are each optional: a value judged empty by StringUtil.isEmpty leaves
     * that part out, so empty ok and cancel give a message-only dialog. The negative button gets
     * no listener, so it only closes the dialog. The dismiss listener fires however the dialog
     * ends, whether by button or back press.
     */
    @Deprecated
    public static void showDialog(Activity activity, String title,
                                  String message, String ok, String cancel,
                                  DialogInterface.OnClickListener okListener,DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder alertDialog = getAlertDialogBuilder(activity);
        if (!StringUtil.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);
        if (!StringUtil.isEmpty(ok)) {
            alertDialog.setPositiveButton(ok, okListener);
        }
        if (!StringUtil.isEmpty(cancel)) {
            alertDialog.setNegativeButton(cancel, null);
        }
        alertDialog.setOnDismissListener(dismissListener);
        alertDialog.create().show();
    }
    /**
     * Same rules as the String overload above, but it takes a SpannableStringBuilder so styled
     * spans in the message are kept.
     */
    @Deprecated
    public static void showDialog(Activity activity, String title,
                                  SpannableStringBuilder message, String ok, String cancel,
                                  DialogInterface.OnClickListener okListener,DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder alertDialog = getAlertDialogBuilder(activity);
        if (!StringUtil.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);
        if (!StringUtil.isEmpty(ok)) {
            alertDialog.setPositiveButton(ok, okListener);
        }
        if (!StringUtil.isEmpty(cancel)) {
            alertDialog.setNegativeButton(cancel, null);
        }
        alertDialog.setOnDismissListener(dismissListener);
        alertDialog.create().show();
    }

    /**
     * Resolves msgId to text, then uses the four-argument overload with no cancel listener.
     */
    @Deprecated
    public static void showDialog(Activity activity, int msgId,
                                  DialogInterface.OnClickListener listener) {
        showDialog(activity, activity.getString(msgId), listener, null);
    }
    @Deprecated
    public static void showDialog(Activity activity, String msg,
                                  DialogInterface.OnClickListener listener) {
        showDialog(activity, msg, listener, null);
    }
    /**
     * Button labels are fixed to the confirm and cancel resources; only the listeners vary.
     */
    @Deprecated
    public static void showDialog(Activity activity, String msg,
                                  DialogInterface.OnClickListener listener,
                                  DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder alertDialog = getAlertDialogBuilder(activity);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(R.string.confirm, listener);
        alertDialog.setNegativeButton(R.string.cancel, cancelListener);
        alertDialog.create().show();
    }

    /**
     * Resolves both ids to strings and delegates to the title-and-message overload below.
     */
    @Deprecated
    public static void showDialog(Activity activity, int titleId, int msgId,
                                  DialogInterface.OnClickListener listener) {
        showDialog(activity, activity.getString(titleId),
                activity.getString(msgId), listener);
    }
    /**
     * Unlike the overload with empty checks, the title is set unconditionally here, even when it
     * is null or empty.
     */
    @Deprecated
    public static void showDialog(Activity activity, String title, String msg,
                                  DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialog = getAlertDialogBuilder(activity);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(R.string.confirm, listener);
        alertDialog.setNegativeButton(R.string.cancel, null);
        alertDialog.create().show();
    }

    /**
     * A single confirm button with a null listener just closes the dialog. setCancelable(true)
     * also lets back press close it.
     */
    public static void showSingleConfirm(Activity activity, String msg){
        getAlertDialogBuilder(activity).setCancelable(true)
                .setMessage(msg).setPositiveButton(R.string.confirm,null)
                .create().show();
    }

    /**
     * Every Builder in this class comes from here, except showSignUpSuccessDialog, which builds
     * its own with a theme.
     */
    private static AlertDialog.Builder getAlertDialogBuilder(Activity activity) {
        return new AlertDialog.Builder(activity);
    }

    /**
     * 显示图片选择对话框
     */
    public static void showImageOptionsDialog(Activity activity,
                                              DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialog = getAlertDialogBuilder(activity);
        alertDialog.setTitle(R.string.choose_picture);
        alertDialog.setNegativeButton(R.string.cancel, null);
        // The list entries come from the choose_picture array resource. The listener's which
        // argument is the tapped item's position, and the cancel button only closes the dialog.
        alertDialog.setItems(R.array.choose_picture, listener);
        alertDialog.create().show();
    }

    /**
     * Returns the dialog without a view and without showing it; the callers below set an inflated
     * view and then call show().
     */
    public static AlertDialog getAlertDialog(Activity activity) {
        return new AlertDialog.Builder(activity).create();
    }

    /**
     * The close icon dismisses and then calls close(). The login button uses cancel() instead,
     * which also fires any OnCancelListener before dismissing, and then calls login(). A null
     * listener just closes the dialog.
     */
    public static void showLoginDialog(Activity activity, final OnDialogLoginListener onClickListener) {
        AlertDialog dialog = DialogUtils.getAlertDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_no_login, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_del);
        Button btnLogin = (Button) view.findViewById(R.id.btn_login);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.close();
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
                if (onClickListener != null) {
                    onClickListener.login();
                }
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * With a null activity nothing is shown. The close icon only dismisses, while the login button
     * cancels and then opens LoginActivity.launch(activity, false).
     */
    public static void showLoginDialog(final Activity activity) {
        if (activity != null) {
            final AlertDialog dialog = DialogUtils.getAlertDialog(activity);
            View view = View.inflate(activity, R.layout.dialog_no_login, null);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_del);
            Button btnLogin = (Button) view.findViewById(R.id.btn_login);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    LoginActivity.launch(activity, false);
                }
            });
            dialog.setView(view);
            dialog.show();
        }
    }

    /**
     * 删除弹框
     */
    public static void showDeleteDialog(Activity activity, String title, final OnDialogLoginListener onClickListener) {
        // Reuses OnDialogLoginListener: tv_canel maps to close() and tv_ok maps to login(), and
        // both dismiss first. A null title is passed through getNotNullString before it is
        // displayed.
        final AlertDialog dialog = DialogUtils.getAlertDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_delete_view, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText(StringUtil.getNotNullString(title));
        view.findViewById(R.id.tv_canel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.close();
                }
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.login();
                }
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * 展示通用弹框样式
     */
    public static void showDialogV2(Activity activity,String title,String content,View.OnClickListener okListener,
                                    View.OnClickListener cancelListener){
        // Fills in the ok and cancel labels from resources and shows both the button row and the
        // cancel button.
        showDialogV2(activity, title, content, activity.getString(R.string.ok), activity.getString(R.string.cancel), true, true,
                okListener, cancelListener);
    }

    public static void showDialogV2(Activity activity,String title,String content,String okText,String cancelText,
                                    View.OnClickListener okListener,
                                    View.OnClickListener cancelListener){
        showDialogV2(activity, title, content, okText,cancelText, true, true,
                okListener, cancelListener);
    }

    /*
    * 展示通用弹框样式，不带取消按钮
    */
    public static void showDialogV2Confirm(Activity activity,String title,String content,View.OnClickListener okListener){
        // Passes a null cancelText with showCancel false, which hides the cancel button and its
        // divider and leaves only ok.
        showDialogV2(activity,title,content,activity.getString(R.string.ok),null,true,false,okListener,null);
    }


    public static void showDialogV2Confirm(Activity activity,String title,String content,String okText,View.OnClickListener okListener){
        showDialogV2(activity,title,content,okText,null,true,false,okListener,null);
    }

    /**
     * With showBottom false, the whole button row is hidden and no click listeners matter. The
     * dialog can then only close through AlertDialog's default cancel behaviour.
     */
    public static void showDialogV2WithoutBottom(Activity activity,String title,String content){
        showDialogV2(activity,title,content,null,null,false,false,null,null);
    }

    /**
     * Shared builder for every V2 overload. showBottom controls the ll_group row, and showCancel
     * controls both the divider line and the cancel text. Each listener may be null, and the
     * dialog dismisses either way.
     */
    private static void showDialogV2(Activity activity, String title, String content, String okText,String cancelText,  boolean showBottom,
                                    boolean showCancel, final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        AlertDialog  dialog = getAlertDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_default_view, null);
        dialog.setView(view);
		// The anonymous listeners below need a final reference to the dialog they close.
		final AlertDialog finalDialog = dialog;
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        View line = view.findViewById(R.id.line);
        LinearLayout llGroup = (LinearLayout) view.findViewById(R.id.ll_group);
        tvTitle.setText(StringUtil.getNotNullString(title));
        tvContent.setText(StringUtil.getNotNullString(content));

        // The texts go through getNotNullString for display, but visibility below is decided from
        // the raw arguments.
        tvCancel.setText(StringUtil.getNotNullString(cancelText));
        tvOk.setText(StringUtil.getNotNullString(okText));

        // Null or empty hides a row. Trace: showDialogV2Confirm(a, "Tip", null, l) shows the
        // title, hides the content, shows ll_group, and hides the line and cancel button.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        llGroup.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        line.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        // Dismissing before the callback means the listener runs with this dialog already closed,
        // so it can open another one.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.show();
    }
    /**
     * 展示单个按钮弹框
     */
    public static void showSingleDialog(Activity activity, String title,String content,String okText,
                                        final View.OnClickListener listener) {
        // Only the title is hidden when empty; the content view stays visible even for null
        // content, showing the getNotNullString result.
        AlertDialog  dialog = getAlertDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_single_view, null);
        dialog.setView(view);
        final AlertDialog finalDialog = dialog;
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvTitle.setText(StringUtil.getNotNullString(title));
        tvContent.setText(StringUtil.getNotNullString(content));
        // An empty okText keeps whatever label the dialog_single_view layout defines for tv_ok.
        if(!TextUtils.isEmpty(okText)){
            tvOk.setText(StringUtil.getNotNullString(okText));
        }
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * date is shown as given. clockInType picks the word inserted into the
     * attendance_check_in_success format string. hasAbnormality decides whether the work-record
     * link and its divider appear.
     */
    public static void showClockInSuccessDialog(Activity activity,String date,int clockInType,boolean hasAbnormality,View.OnClickListener listener){
        final AlertDialog  dialog = getAlertDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_clockin_success, null);
        dialog.setView(view);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvClockType = (TextView) view.findViewById(R.id.tv_clock_type);
        TextView tvWorkRecord = (TextView) view.findViewById(R.id.tv_work_record);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        View line = view.findViewById(R.id.line);
        tvTime.setText(StringUtil.getNotNullString(date));
        // type 3 is clocking in for work, anything else is clocking out
        String workTime = clockInType == 3 ? "上班" : "下班";
        tvClockType.setText(activity.getString(R.string.attendance_check_in_success,workTime));
        // Trace: with hasAbnormality false, only the time, the type text and the ok button remain
        // visible, so the listener can never be reached.
        line.setVisibility(hasAbnormality ? View.VISIBLE : View.GONE);
        tvWorkRecord.setVisibility(hasAbnormality ? View.VISIBLE : View.GONE);
        // The work-record link dismisses and then forwards the click, while ok below only
        // dismisses.
        tvWorkRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null){
                    listener.onClick(v);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 打卡不在指定范围内弹框
     */
    public static void showClockInNotInLocationDialog(Activity activity,View.OnClickListener listener){
        final AlertDialog  dialog = getAlertDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_clockin_not_in_location, null);
        dialog.setView(view);
        TextView tvViewLocation =(TextView) view.findViewById(R.id.tv_view_location);
        // The view-location link dismisses and then forwards the click to the optional listener;
        // the close icon only dismisses.
        tvViewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null){
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showSignUpSuccessDialog(Activity activity,String imageUrl,String sex,View.OnClickListener left,View.OnClickListener right) {
        // Built with the R.style.dialog theme, unlike the other custom dialogs, which use
        // getAlertDialog's default theme.
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
        View view = View.inflate(activity, R.layout.dialog_sign_up, null);
        dialog.setView(view);
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_head);
        TextView tv_back_home =(TextView) view.findViewById(R.id.tv_back_home);
        TextView tv_back =(TextView) view.findViewById(R.id.tv_back);

        view.findViewById(R.id.ic_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // ViewUtil loads the head image from imageUrl, with sex passed alongside it.
        ViewUtil.initNormalSexCircleImage(activity, imageview, imageUrl, sex);

        // left belongs to tv_back_home and right to tv_back. Each is optional and runs after the
        // dismiss.
        tv_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null!=left){
                    left.onClick(v);
                }

            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != right){
                    right.onClick(v);
                }
            }
        });

        dialog.show();
    }

    public static void showAuthenticationDialog(Activity activity,android.content.DialogInterface.OnClickListener clickListener) {
        final AlertDialog dialog = getAlertDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_certification, null);
        dialog.setView(view);
        TextView tv_cert =(TextView)view.findViewById(R.id.tv_cert);
        tv_cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != clickListener){
                    // Adapts a view click to DialogInterface.OnClickListener by passing this
                    // dialog and a which value of 0.
                    clickListener.onClick(dialog,0);
                }
            }
        });
        dialog.show();
    }
}
