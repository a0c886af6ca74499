/*
 * Checks how a CommandProcessor orders its children and what it lets be deleted.
 */
package com.cyrilin.design.commandprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandProcessorTest {

    @Test
    public void childrenAreTheInputsThenTheOutputs() {
        CommandProcessor cp = new CommandProcessor();
        InputDef in0 = new InputDef("in0");
        InputDef in1 = new InputDef("in1");
        OutputDef out0 = new OutputDef("out0");
        OutputDef out1 = new OutputDef("out1");
        // Inputs and outputs are added interleaved on purpose, to show that the child order does
        // not follow the order of the calls.
        cp.addOutputDef(out0);
        cp.addInputDef(in0);
        cp.addOutputDef(out1);
        cp.addInputDef(in1);

        assertEquals(4, cp.getChildCount());
        // Children are the inputs in the order they were added, then the outputs: in0, in1, out0,
        // out1 at indices 0 to 3.
        assertSame(in1, cp.getChild(1));
        assertSame(out0, cp.getChild(2));
        assertSame(out1, cp.getChild(3));
        // Adding an output also links it to the processor as its ancestor.
        assertSame(cp, out1.getAncestorElement(CommandProcessor.class));
    }

    @Test
    public void deleteTakesInputsAndOutputsOnly() {
        CommandProcessor cp = new CommandProcessor();
        InputDef in = new InputDef("in");
        OutputDef out = new OutputDef("out");
        Agent agent = new Agent("agent");
        cp.addInputDef(in);
        cp.addOutputDef(out);
        cp.addAgent(agent);

        // Agents are not children, so the processor refuses to delete them, and they stay in
        // getAgents.
        assertFalse(cp.canDelete(agent));
        assertFalse(cp.delete(agent));
        assertTrue(cp.canDelete(in) && cp.delete(in));
        // Once the only input is deleted, the output moves up to index 0.
        assertSame(out, cp.getChild(0));
        assertTrue(cp.canDelete(out) && cp.delete(out));
        assertEquals(0, cp.getChildCount());
        assertEquals(1, cp.getAgents().size());
    }
}
