/*
 * Drives the designer window as a user would, through its menus, context menus and modal dialogs,
 * to check the command processor perspective. It checks creating a config, adding, cancelling and
 * deleting input and output definitions, saving with overwrite prompts, opening good and bad
 * files, opening a path passed at start, and type forms with their help topic. Each test gets a
 * fresh Designer from start(), which loads the perspective by class name, and stop() disposes its
 * frame. Every Swing call goes through onEdt. A dialog is answered by a SwingDriver answer or
 * chooseFile thread, which is started before the action that opens it and then joined with done().
 */
package com.cyrilin.design.commandprocessor.ui;

import static com.cyrilin.design.commandprocessor.ui.SwingDriver.answer;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.chooseFile;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.find;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.menuItem;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.app.Designer;
import com.cyrilin.design.commandprocessor.CommandProcessor;
import com.cyrilin.design.commandprocessor.CommandProcessorHelper;
import com.cyrilin.design.commandprocessor.InputDef;
import com.cyrilin.design.commandprocessor.OutputDef;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs as a user runs them from the designer window, which loads the perspective by name.
 */
public class CommandProcessorPerspectiveTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so saved and opened
     * files never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced in aPathGivenToTheStartOpensThatFile; stop() always disposes whichever designer is
     * current.
     */
    Designer designer;

    @Before
    public void start() throws Exception {
        // No paths are given, so the window opens with no file loaded.
        designer = start(new String[0]);
    }

    @After
    public void stop() throws Exception {
        // The frame is disposed on the event thread, like every other Swing call here.
        onEdt(new SwingDriver.Action() {
            public Object run() {
                designer.getFrame().dispose();
                return null;
            }
        });
    }

    Designer start(final String[] paths) throws Exception {
        return (Designer) onEdt(new SwingDriver.Action() {
            public Object run() {
                // Designer.start takes the perspective's class name and the file paths to open,
                // and must run on the event thread.
                return Designer.start(CommandProcessorPerspective.class.getName(), paths);
            }
        });
    }

    void menu(final String[] path) throws Exception {
        onEdt(new SwingDriver.Action() {
            public Object run() {
                // doClick runs the item's action on the event thread, so a modal dialog it opens
                // keeps onEdt blocked until an answering thread closes it.
                menuItem(designer.getFrame().getJMenuBar(), path).doClick();
                return null;
            }
        });
    }

    /**
     * Right-click on the node and pick the item.
     */
    void contextMenu(final IDesignElement element, final String item) throws Exception {
        onEdt(new SwingDriver.Action() {
            public Object run() {
                // The element is selected first, as a right-click would select it, before its
                // popup menu is fetched.
                designer.select(element);
                JPopupMenu menu = designer.getContextMenu(element);
                for (int i = 0; i < menu.getComponentCount(); i++) {
                    // Items are matched by their text, and the first match is clicked.
                    if (item.equals(((JMenuItem) menu.getComponent(i)).getText())) {
                        ((JMenuItem) menu.getComponent(i)).doClick();
                        return null;
                    }
                }
                // A missing item fails the test instead of passing silently.
                throw new AssertionError("No menu item " + item);
            }
        });
    }

    CommandProcessor newConfig() throws Exception {
        menu(new String[] {"Tools", "Command Processor", "New Config"});
        // Relies on New Config leaving the new processor selected.
        return (CommandProcessor) designer.getSelectedElement();
    }

    /**
     * New Config, then right-click > Add Input Handler with the name typed.
     */
    CommandProcessor newConfigWithInput(String inputName) throws Throwable {
        CommandProcessor cp = newConfig();
        // The answer thread is started before the click because the name prompt is modal and
        // blocks the event thread until it is answered.
        SwingDriver.Answer name = answer(inputName, "OK");
        contextMenu(cp, "Add Input Handler");
        // Waits until the prompt has been answered and rethrows any failure of the answering
        // thread.
        name.done();
        return cp;
    }

    Object editor(Class editorClass) {
        // Returns the first component of that class in the window, searched depth first, or null
        // when no such editor is shown.
        return find(designer.getFrame().getContentPane(), editorClass);
    }

    int explorerRows() {
        // Counts the visible rows of the explorer tree, e.g. 3 for a processor node with one input
        // and one output below it.
        return ((JTree) find(designer.getFrame().getContentPane(), JTree.class)).getRowCount();
    }

    @Test
    public void newConfigAddsCancelsAndDeletesDefinitions() throws Throwable {
        // A new config has no definitions and shows its own editor.
        CommandProcessor cp = newConfig();
        assertEquals(0, cp.getChildCount());
        assertNotNull(editor(CommandProcessorUI.class));

        SwingDriver.Answer name = answer("orders", "OK");
        contextMenu(cp, "Add Input Handler");
        // done() returns the prompt's message, trailing space included.
        assertEquals("Enter Input Def Name ", name.done());
        assertEquals("orders", cp.getInputDef(0).getName());
        // Adding an input selects it and swaps in its editor.
        assertSame(cp.getInputDef(0), designer.getSelectedElement());
        assertNotNull(editor(InputDefUI.class));

        // With no text typed and Cancel pressed, no definition is added, so the count stays at 1.
        SwingDriver.Answer cancel = answer(null, "Cancel");
        contextMenu(cp, "Add Input Handler");
        cancel.done();
        assertEquals(1, cp.getInputDefsCount());

        SwingDriver.Answer output = answer("trades", "OK");
        contextMenu(cp, "Add Output Handler");
        output.done();
        assertSame(cp.getOutputDef(0), designer.getSelectedElement());
        assertNotNull(editor(OutputDefUI.class));
        // The three rows are the processor, its input and its output.
        assertEquals(3, explorerRows());

        // Deleting both definitions leaves only the processor row.
        contextMenu(cp.getInputDef(0), "Delete");
        contextMenu(cp.getOutputDef(0), "Delete");
        assertEquals(0, cp.getChildCount());
        assertEquals(1, explorerRows());
    }

    @Test
    public void saveAsksForTheFileOfANewProcessorAndOverwritesOnlyOnYes() throws Throwable {
        CommandProcessor cp = newConfigWithInput("orders");
        File file = new File(folder.getRoot(), "orders.xml");
        onEdt(new SwingDriver.Action() {
            public Object run() {
                // A transform context property whose name is still being typed when Save is picked.
                TransformContextPropertiesPanel context = ((InputDefUI) editor(InputDefUI.class)).transformContextPropertiesPanel;
                SwingDriver.button(context, "Add Property").doClick();
                ((JTextField) context.propertiesTable.getEditorComponent()).setText("region");
                return null;
            }
        });

        // The file is chosen without an extension; the asserts below show that Save stores it as
        // orders.xml.
        SwingDriver.Answer chooser = chooseFile(new File(folder.getRoot(), "orders"));
        menu(new String[] {"File", "Save"});
        chooser.done();
        assertEquals(file.getAbsolutePath(), cp.getFileName());
        String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // A new input gets the file type when the user picks none.
        assertTrue(saved, saved.contains("<InputDef name=\"orders\" type=\"file\""));
        // The uncommitted name was saved, with an empty value.
        assertTrue(saved, saved.contains("<property name=\"region\" value=\"\"/>"));
        assertEquals("Designer - " + file.getAbsolutePath(), designer.getFrame().getTitle());

        onEdt(new SwingDriver.Action() {
            public Object run() {
                ((InputDefUI) editor(InputDefUI.class)).nameTextField.setText("renamed");
                return null;
            }
        });
        chooser = chooseFile(file);
        // Both threads are started before the menu click: the chooser thread waits for the file
        // dialog and this one for the overwrite prompt that follows.
        SwingDriver.Answer no = answer(null, "No");
        menu(new String[] {"File", "Save As"});
        chooser.done();
        assertEquals("The specified file already exists. Would you like to overwrite it?", no.done());
        // Answering No leaves the file byte for byte as first saved.
        assertEquals(saved, new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        chooser = chooseFile(file);
        SwingDriver.Answer yes = answer(null, "Yes");
        menu(new String[] {"File", "Save As"});
        chooser.done();
        yes.done();
        // Answering Yes writes the renamed input over the file.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<InputDef name=\"renamed\""));
    }

    @Test
    public void openRestoresAFileAndRefusesABadOne() throws Throwable {
        File file = folder.newFile("processor.xml");
        // The input names its handler only by type, so the class must come from the Handler entry
        // named orderQueue; the output gives its class directly.
        Files.write(file.toPath(), ("<commandprocessor><Handlers>"
                + "<Handler name=\"orderQueue\" type=\"InputHandler\" class=\"" + CommandProcessorHelper.QUEUE_INPUT_HANDLER_CLASS + "\"/>"
                + "</Handlers><Agents/>"
                + "<InputDefs><InputDef name=\"orders\" type=\"orderQueue\"><property name=\"mq.queue\" value=\"Q1\"/></InputDef></InputDefs>"
                + "<OutputDefs><OutputDef name=\"out\" type=\"rmi\" class=\"" + CommandProcessorHelper.RMI_OUTPUT_HANDLER_CLASS + "\"/></OutputDefs>"
                + "</commandprocessor>").getBytes("UTF-8"));

        SwingDriver.Answer chooser = chooseFile(file);
        menu(new String[] {"Tools", "Command Processor", "Open Config"});
        chooser.done();
        CommandProcessor cp = (CommandProcessor) designer.getSelectedElement();
        assertEquals(file.getAbsolutePath(), cp.getFileName());
        InputDef orders = cp.getInputDef(0);
        // The class name resolved through the handler named in the type attribute.
        assertEquals(CommandProcessorHelper.QUEUE_INPUT_HANDLER_CLASS, orders.getClassName());
        assertEquals("Q1", orders.getHandlerProperties().get("mq.queue"));
        OutputDef out = cp.getOutputDef(0);
        assertEquals("out", out.getName());
        assertEquals(3, explorerRows());

        File bad = folder.newFile("bad.xml");
        // This input has neither a type nor a class, which the open must reject.
        Files.write(bad.toPath(), "<commandprocessor><InputDefs><InputDef name=\"x\"/></InputDefs></commandprocessor>".getBytes("UTF-8"));
        chooser = chooseFile(bad);
        SwingDriver.Answer error = answer(null, "OK");
        menu(new String[] {"Tools", "Command Processor", "Open Config"});
        chooser.done();
        // The error is shown in a dialog, and the config already open stays in the explorer with
        // its three rows.
        assertTrue(error.done().contains("Either 'type' attribute or 'class' attribute must be present"));
        assertEquals(3, explorerRows());
    }

    @Test
    public void aPathGivenToTheStartOpensThatFile() throws Throwable {
        File file = folder.newFile("start.xml");
        Files.write(file.toPath(), "<commandprocessor><InputDefs><InputDef name=\"orders\" type=\"file\" class=\"c\"/></InputDefs></commandprocessor>".getBytes("UTF-8"));
        // Disposes the designer from the @Before method first; the one started next is disposed by
        // @After.
        stop();
        designer = start(new String[] {file.getAbsolutePath()});
        // The file given at start is opened and its processor selected.
        CommandProcessor cp = (CommandProcessor) designer.getSelectedElement();
        assertEquals("orders", cp.getInputDef(0).getName());
        assertEquals(file.getAbsolutePath(), cp.getFileName());
    }

    @Test
    public void theChosenTypeShowsItsFormAndHelpTopic() throws Throwable {
        // The sleeps give the layout time to settle, since it is not done inside the onEdt calls.
        newConfigWithInput("orders");
        // The editor is laid out before the user picks another type.
        Thread.sleep(500);
        onEdt(new SwingDriver.Action() {
            public Object run() {
                ((InputDefUI) editor(InputDefUI.class)).typesComboBox.setSelectedItem("ftp");
                return null;
            }
        });
        // The form of the type picked is laid out in the window.
        Thread.sleep(500);
        // A width above zero shows that the ftp form is laid out in the window and not merely
        // present.
        assertTrue(((Boolean) onEdt(new SwingDriver.Action() {
            public Object run() {
                return Boolean.valueOf(SwingDriver.field(designer.getFrame(), "Host").getWidth() > 0);
            }
        })).booleanValue());
        // Help Topic shows its topic in a message dialog, which is answered with OK.
        SwingDriver.Answer help = answer(null, "OK");
        menu(new String[] {"Help", "Help Topic"});
        assertEquals("Help topic: FTP Input Handler", help.done());
    }
}
