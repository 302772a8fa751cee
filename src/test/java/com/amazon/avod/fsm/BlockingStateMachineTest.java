/*
 * Checks BlockingStateMachine with nested states: PLAYING and PAUSED sit under ACTIVE, and
 * SHUTDOWN stands alone. Every state appends its enter and exit calls to one shared log, so the
 * assertions read the exact order in which the machine runs them.
 */
package com.amazon.avod.fsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BlockingStateMachineTest {
    private enum StateType { ACTIVE, PLAYING, PAUSED, SHUTDOWN }

    private enum TriggerType { PAUSE, PLAY, SHUTDOWN }

    /**
     * Shared by every LoggingState, which is an inner class so that it can write here; the test
     * clears it between steps.
     */
    private final List<String> mLog = new ArrayList<>();

    private final class LoggingState extends StateBase<StateType, TriggerType> {
        private final StateType mType;

        LoggingState(final StateMachine<StateType, TriggerType> machine, final StateType type) {
            super(machine);
            mType = type;
        }

        @Override
        public StateType getType() {
            return mType;
        }

        @Override
        public void enter(final Trigger<TriggerType> trigger) {
            mLog.add("enter " + mType);
        }

        @Override
        public void exit(final Trigger<TriggerType> trigger) {
            mLog.add("exit " + mType);
        }
    }

    private final class PlayerMachine extends BlockingStateMachine<StateType, TriggerType> {
        final LoggingState mActive = new LoggingState(this, StateType.ACTIVE);
        final LoggingState mPlaying = new LoggingState(this, StateType.PLAYING);
        final LoggingState mPaused = new LoggingState(this, StateType.PAUSED);
        final LoggingState mShutdown = new LoggingState(this, StateType.SHUTDOWN);

        PlayerMachine() {
            setupState(mShutdown);
            // The second argument of setupState is the parent; only ACTIVE carries the SHUTDOWN
            // transition, and its children use it.
            setupState(mActive).registerTransition(TriggerType.SHUTDOWN, mShutdown);
            setupState(mPlaying, mActive).registerTransition(TriggerType.PAUSE, mPaused);
            setupState(mPaused, mActive).registerTransition(TriggerType.PLAY, mPlaying);
        }
    }

    @Test
    public void movesBetweenNestedStatesAndUsesTheParentsTransitions() {
        final PlayerMachine machine = new PlayerMachine();
        machine.start(machine.mPlaying);
        // Starting in a child state enters the parent first.
        assertEquals(List.of("enter ACTIVE", "enter PLAYING"), mLog);

        mLog.clear();
        // PLAYING has no PLAY transition, so the trigger is refused and nothing is logged.
        assertFalse(machine.doTrigger(new SimpleTrigger<>(TriggerType.PLAY)));
        assertTrue(machine.doTrigger(new SimpleTrigger<>(TriggerType.PAUSE)));
        // ACTIVE is neither exited nor entered, since both states share it.
        assertEquals(List.of("exit PLAYING", "enter PAUSED"), mLog);
        assertEquals(StateType.PAUSED, machine.getCurrentState().getType());

        mLog.clear();
        assertTrue(machine.doTrigger(new SimpleTrigger<>(TriggerType.SHUTDOWN)));
        // PAUSED uses its parent's SHUTDOWN transition, and the child is exited before the parent.
        assertEquals(List.of("exit PAUSED", "exit ACTIVE", "enter SHUTDOWN"), mLog);

        machine.shutdown();
        // Once the machine is shut down, triggers are refused.
        assertFalse(machine.doTrigger(new SimpleTrigger<>(TriggerType.PLAY)));
    }
}
