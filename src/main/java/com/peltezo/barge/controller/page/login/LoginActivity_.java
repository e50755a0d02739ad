package com.peltezo.barge.controller.page.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.InjectionScope;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

public final class LoginActivity_
    extends LoginActivity
    implements ViewFinder, ViewFinderHost
{

    private final InjectionScope injector = new InjectionScope();
    private final Map<Class<?>,Object> classObjects = new HashMap<Class<?>, Object>();

    private void injectMembers(Bundle savedInstanceState) {
        this.userSession = new UserSession(this);
        InjectionScope.bind(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return ((T) findViewById(id));
    }


    @Override
    public void bindViews(ViewFinder viewFinder) {
        this.setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionScope previousInjector = InjectionScope.swap(injector);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionScope.swap(previousInjector);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.injectViews(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.injectViews(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.injectViews(this);
    }

}
