/*
 * Butter Knife binder for MessageSetView. The constructor writes the layout's group and six
 * switches into the target's fields and wires their listeners, and unbind undoes this. The target
 * must declare those fields and the methods onCheckedChanged and navigateToNotificationSettings.
 * The binding holds the target and the tapped view until unbind clears them.
 */
package com.raltarex.motor.message.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.message.R;

/**
 * Binds the hint group, the six switches and their change listener, and the hint's tap.
 */
public class MessageSetView_ViewBinding implements Unbinder {
  public MessageSetView target;

  public View receiveView;

  @UiThread
  public MessageSetView_ViewBinding(MessageSetView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mGroupReceiveMessage = Utils.findRequiredViewAsType(source, R.id.group_message_set_receive, "field 'mGroupReceiveMessage'", Group.class);
    target.mSwNotice = Utils.findRequiredViewAsType(source, R.id.switch_message_set_receive_system, "field 'mSwNotice'", Switch.class);
    target.mSwMotoFault = Utils.findRequiredViewAsType(source, R.id.switch_message_set_receive_fault, "field 'mSwMotoFault'", Switch.class);
    target.mSwFlow = Utils.findRequiredViewAsType(source, R.id.switch_message_set_receive_flow, "field 'mSwFlow'", Switch.class);
    target.mSwAlarm = Utils.findRequiredViewAsType(source, R.id.switch_message_set_receive_alarm, "field 'mSwAlarm'", Switch.class);
    target.mSwFence = Utils.findRequiredViewAsType(source, R.id.switch_message_set_receive_fence, "field 'mSwFence'", Switch.class);
    target.mSwOta = Utils.findRequiredViewAsType(source, R.id.switch_message_set_receive_ota, "field 'mSwOta'", Switch.class);
    // One listener serves all six switches, and the target tells them apart by the button passed
    // in.
    CompoundButton.OnCheckedChangeListener listener = (button, isChecked) -> target.onCheckedChanged(button, isChecked);
    target.mSwNotice.setOnCheckedChangeListener(listener);
    target.mSwMotoFault.setOnCheckedChangeListener(listener);
    target.mSwFlow.setOnCheckedChangeListener(listener);
    target.mSwAlarm.setOnCheckedChangeListener(listener);
    target.mSwFence.setOnCheckedChangeListener(listener);
    target.mSwOta.setOnCheckedChangeListener(listener);
    // The hint view is kept in a field so that unbind can remove its click listener.
    receiveView = Utils.findRequiredView(source, R.id.tv_message_set_receive, "method 'navigateToNotificationSettings'");
    // Debouncing drops a tap that comes too soon after one just handled, so a double tap opens the
    // settings only once.
    receiveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToNotificationSettings();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the resets below can still
    // reach it.
    MessageSetView target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    receiveView.setOnClickListener(null);
    receiveView = null;
    target.mGroupReceiveMessage = null;
    target.mSwNotice = null;
    target.mSwMotoFault = null;
    target.mSwFlow = null;
    target.mSwAlarm = null;
    target.mSwFence = null;
    target.mSwOta = null;
  }
}
