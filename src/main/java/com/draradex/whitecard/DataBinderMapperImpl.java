package com.draradex.whitecard;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.huojiebao.databinding.HjbFeedbackImageBindingImpl;
import com.draradex.whitecard.databinding.FragmentMyAuthBindingImpl;
import com.draradex.whitecard.databinding.FragmentOrderDetailBindingImpl;
import com.draradex.whitecard.databinding.RowBankBindingImpl;
import com.draradex.whitecard.databinding.RowBankcardBindingImpl;
import com.draradex.whitecard.databinding.RowFeedbackImageBindingImpl;
import com.draradex.whitecard.databinding.RowGainCreditBindingImpl;
import com.draradex.whitecard.databinding.RowMyAuthBindingImpl;
import com.draradex.whitecard.databinding.RowMyOrderBindingImpl;
import com.draradex.whitecard.databinding.RowOrderProgressBindingImpl;
import com.draradex.whitecard.databinding.RowSelectRefoundBankBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_my_auth) return new FragmentMyAuthBindingImpl(component, view);
    if (layoutId == R.layout.fragment_order_detail) return new FragmentOrderDetailBindingImpl(component, view);
    if (layoutId == R.layout.row_bank) return new RowBankBindingImpl(component, view);
    if (layoutId == R.layout.row_bankcard) return new RowBankcardBindingImpl(component, view);
    if (layoutId == R.layout.row_feedback_image) return new RowFeedbackImageBindingImpl(component, view);
    if (layoutId == R.layout.row_gain_credit) return new RowGainCreditBindingImpl(component, view);
    if (layoutId == R.layout.row_my_auth) return new RowMyAuthBindingImpl(component, view);
    if (layoutId == R.layout.row_my_order) return new RowMyOrderBindingImpl(component, view);
    if (layoutId == R.layout.row_order_progress) return new RowOrderProgressBindingImpl(component, view);
    if (layoutId == R.layout.row_select_refound_bank) return new RowSelectRefoundBankBindingImpl(component, view);
    if (layoutId == R.layout.hjb_feedback_image) return new HjbFeedbackImageBindingImpl(component, view);
    return null;
  }
}
