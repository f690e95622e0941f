/*
 * Builds ViewModels by exact class. SearchMatchViewModel and RaceResultDetailViewModel each get a
 * fresh no-argument instance, and any other class, including CustomServiceViewModel, yields null.
 * createFactory rejects a null Application before construction, and the constructor casts it to
 * SasaSportApplication, so any other Application type throws ClassCastException.
 */
package com.belriro.sport.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belriro.sport.SasaSportApplication;

/**
 * Factory for creating ViewModels
 *
 */

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final SasaSportApplication mApplication;

    public ViewModelFactory(Application application) {
        mApplication = (SasaSportApplication) application;
    }

    public static ViewModelFactory createFactory(Application application) {
        if (application == null) {
            throw new IllegalStateException("Application not ready");
        }

        return new ViewModelFactory(application);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Classes are compared with ==, so a subclass of either view model falls through to null.
        if (modelClass == SearchMatchViewModel.class) {
            //noinspection unchecked
            return (T) new SearchMatchViewModel();
        } else if (modelClass == RaceResultDetailViewModel.class) {
            return (T) new RaceResultDetailViewModel();
        }
        return null;
    }
}
