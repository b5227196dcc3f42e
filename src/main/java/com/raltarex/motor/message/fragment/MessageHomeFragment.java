package com.raltarex.motor.message.fragment;

import com.raltarex.motor.base.base.ComBaseIovFragment;
import com.raltarex.motor.message.view.MessageHomeView;

/**
 * Hosts a MessageHomeView; it adds no behaviour of its own.
 */
public class MessageHomeFragment extends ComBaseIovFragment<MessageHomeView> {
}
