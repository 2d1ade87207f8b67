/*
 * A module that stores a view and a Context and supplies them: the stored view is returned
 * unchanged, and each presenter request builds a new ZrscPresenterImp from the view argument and
 * the stored Context.
 */
package com.alrerel.xcc.pigfarminfo.mvp.compant;

import android.content.Context;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.pigfarminfo.mvp.p.ZrscPresenterImp;
import com.alrerel.xcc.pigfarminfo.mvp.v.ZrscNewView;

import dagger.Provides;

@dagger.Module
public class ZrscPresenterModule {
    ZrscNewView view;//V层接口
    /**
     * The same Context is held for the module's lifetime and passed to every presenter it builds.
     */
    Context context;

    public ZrscPresenterModule(ZrscNewView view, Context context)//构造函数
    {
        this.context=context;
        this.view=view;
    }

    @Provides
    ZrscNewView privideZrscNewView()//返回给DaggerZrscPersenterCompant一个ZrscNewView对象
    {
        return view;
    }
    /**
     * In the shown component, the view argument comes from the view factory, which returns this
     * module's own view field.
     */
    @Provides
    MvpPresenter prividePresenter(ZrscNewView view)//参数由ZrscNewView的提供者给出
    //返回给DaggerZrscPersenterCompant一个P层对象，进一步触发Activity里面的注解 inject一个P层
    {
        return new ZrscPresenterImp(view,context);
    }
}
