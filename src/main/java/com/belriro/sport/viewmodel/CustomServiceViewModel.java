/*
 * Empty ViewModel with no state; ViewModelFactory.create returns null when asked for this class.
 */
package com.belriro.sport.viewmodel;

import androidx.lifecycle.ViewModel;

public class CustomServiceViewModel extends ViewModel {
}
