package com.cc.evangelion.activator;

import com.cc.evangelion.Rei;

/**
 * Runs the activation of a task and reports it to the process.
 *
 * @param <P> the process that receives the callbacks
 */
public abstract class AbstractActivator<P> {

    public abstract void activate(Rei task, P process);
}
