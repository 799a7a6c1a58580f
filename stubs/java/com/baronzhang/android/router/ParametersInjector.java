// Stand-in for the baronzhang Router: the type of each <Class>_RouterInjecting, whose constructor copies the
// target's Intent extras into its @Inject fields.
package com.baronzhang.android.router;

public interface ParametersInjector {
}
