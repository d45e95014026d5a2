package app.intent.extras;

import android.content.Context;

import java.io.Serializable;

/**
 * Work that can travel as an extra and runs once it is given a context.
 */
public abstract class SerializableExtra implements Serializable {
    public abstract void bindContext(Context context);
}
