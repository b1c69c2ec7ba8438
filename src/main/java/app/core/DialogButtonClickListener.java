/*
 * Forwards a dialog button click to the static BaseStateViewBindingActivity.onDialogButtonClicked.
 * The constructor stores a click listener, an activity and four dialog texts in final fields.
 * onClick passes them on unchanged, together with the clicked dialog and the button id it
 * received.
 */
package app.core;

import android.content.DialogInterface;

import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity;

public final class DialogButtonClickListener
  implements DialogInterface.OnClickListener
{
  public final DialogInterface.OnClickListener clickListener;
  
  public final BaseStateViewBindingActivity activity;
  
  public final String title;
  
  public final String message;
  
  public final String positiveText;
  
  public final String negativeText;
  
  public DialogButtonClickListener(DialogInterface.OnClickListener _clickListener, BaseStateViewBindingActivity _activity, String _title, String _message, String _positiveButton, String _negativeButton)
  {
    clickListener=_clickListener;
    activity=_activity;
    title=_title;
    message=_message;
    positiveText=_positiveButton;
    negativeText=_negativeButton;
  }
  
  @Override
  public final void onClick(DialogInterface _dialog, int _which)
  {
    BaseStateViewBindingActivity.onDialogButtonClicked(clickListener,activity,title,message,positiveText,negativeText,_dialog,_which);
  }
}
