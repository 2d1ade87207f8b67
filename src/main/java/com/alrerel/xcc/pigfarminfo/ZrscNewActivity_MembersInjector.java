/*
 * Fills the activity's presenter field. injectMembers takes an MvpPresenter from the stored
 * provider and assigns it to mZrscPresenter, rejecting a null activity with a
 * NullPointerException. The static injectMZrscPresenter makes the same assignment without the null
 * check, and create wraps a provider in a new injector. The provider's get() is called on every
 * injection.
 */
package com.alrerel.xcc.pigfarminfo;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZrscNewActivity_MembersInjector implements MembersInjector<ZrscNewActivity> {
  private final Provider<MvpPresenter> mZrscPresenterProvider;

  public ZrscNewActivity_MembersInjector(Provider<MvpPresenter> mZrscPresenterProvider) {
    this.mZrscPresenterProvider = mZrscPresenterProvider;
  }

  public static MembersInjector<ZrscNewActivity> create(
      Provider<MvpPresenter> mZrscPresenterProvider) {
    return new ZrscNewActivity_MembersInjector(mZrscPresenterProvider);
  }

  @Override
  public void injectMembers(ZrscNewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mZrscPresenter = mZrscPresenterProvider.get();
  }

  public static void injectMZrscPresenter(ZrscNewActivity instance,
      Provider<MvpPresenter> mZrscPresenterProvider) {
    instance.mZrscPresenter = mZrscPresenterProvider.get();
  }
}
