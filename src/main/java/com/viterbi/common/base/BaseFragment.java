/*
 * Inflates the subclass's layout, creates its binding by reflection, then calls initView and
 * bindEvent; mContext, kept from onAttach, serves skipAct.
 */
package com.viterbi.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

/**
 * Fragment whose view is the layout of onSetLayoutId(), bound to V by V's static bind(View).
 * initView() runs before bindEvent(), so bindEvent() may use what initView() made.
 */
public abstract class BaseFragment<V, P extends BasePresenter> extends Fragment {

    protected Context mContext;
    protected V binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(onSetLayoutId(), container, false);
        // Reads V from the direct superclass's type arguments, so a subclass must extend
        // BaseFragment directly with V as a concrete class, e.g. extends
        // BaseFragment<FraMainTwoBinding, P>; V must have a public static bind(View), invoked here
        // with a null receiver.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (V) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // A V without a usable bind method is a programming error, so it fails at once.
            throw new IllegalStateException(e);
        }
        initView();
        bindEvent();
        return root;
    }

    public abstract int onSetLayoutId();

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View v);

    protected void skipAct(Class<?> clz) {
        startActivity(new Intent(mContext, clz));
    }
}
