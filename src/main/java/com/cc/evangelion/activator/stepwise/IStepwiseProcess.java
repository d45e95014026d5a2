package com.cc.evangelion.activator.stepwise;

import com.cc.evangelion.activator.IActivationProcess;

/**
 * Callbacks of a stepwise task, one entry per target package.
 */
public interface IStepwiseProcess extends IActivationProcess<TaskEntry> {
}
