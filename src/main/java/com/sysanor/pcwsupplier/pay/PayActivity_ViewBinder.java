/*
 * Returns a PayActivityUnbinder, which does all of PayActivity's view lookups and click wiring
 * when constructed.
 */
package com.sysanor.pcwsupplier.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayActivity_ViewBinder implements ViewBinder<PayActivity> {
  @Override public Unbinder bind(Finder finder, PayActivity target, Object source) {
    return new PayActivityUnbinder<>(target, finder, source);
  }
}
