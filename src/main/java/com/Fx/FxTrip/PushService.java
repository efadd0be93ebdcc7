/*
 * Subclasses the com.igexin push service without adding any behaviour.
 */
package com.Fx.FxTrip;

public class PushService extends com.igexin.sdk.PushService {

}
