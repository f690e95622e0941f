/*
 * Reply to device registration; it adds nothing to PushBaseResponse's fields.
 */
package com.belriro.sport.push;

public class RegisterDeviceTokenResponse extends PushBaseResponse {

}
