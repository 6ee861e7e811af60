/** Stand-in for SecVerify's operator-agreement page (a FakeActivity); it records the request (extra "extra_agreement_url") and loads nothing. */
package com.mob.secverify.ui;

import com.mob.tools.FakeActivity;

public class AgreementPage extends FakeActivity {
}
