// Stand-in for the designer host (not the real one): a plain window that loads the perspectives
// named by the setting designer.perspectives (class names, comma separated), opens the files given
// as arguments, and shows the open elements in an explorer tree with the editor of the selected one.
// The editor of element class p.X is the class p.ui.XUI.
package com.tplus.transform.design.app;

import com.tplus.transform.design.DesignElementEvent;
import com.tplus.transform.design.DesignElementListener;
import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.ValidationMessageListener;
import com.tplus.transform.design.app.DesignPerspective.Entity;
import com.tplus.transform.design.app.ext.IApplication;
import com.tplus.transform.design.app.ext.IExplorerWindow;
import com.tplus.transform.design.app.ext.IMainWindow;
import com.tplus.transform.design.app.ext.IOutputTab;
import com.tplus.transform.design.ui.DesignElementUI;
import com.tplus.transform.util.IConfiguration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class Designer implements IApplication, IMainWindow, IExplorerWindow, IOutputTab, IConfiguration,
        DesignElementListener {

    JFrame frame = new JFrame("Designer");
    JMenuBar menuBar = new JMenuBar();
    List perspectives = new ArrayList();
    /**
     * The elements open in the explorer, each the root of its design.
     */
    List roots = new ArrayList();
    ExplorerModel explorerModel = new ExplorerModel();
    JTree tree = new JTree(explorerModel) {
        public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            return value instanceof IDesignElement ? ((IDesignElement)value).getName() : String.valueOf(value);
        }
    };
    JPanel editorPanel = new JPanel(new BorderLayout());
    DesignElementUI editor;
    JTextArea output = new JTextArea(6, 60);
    JScrollPane outputPane = new JScrollPane(output);
    JLabel status = new JLabel(" ");
    /**
     * Set while the tree is rebuilt, so that its selection events do not switch the editor.
     */
    boolean refreshing;

    public static void main(final String[] args) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                start(System.getProperty("designer.perspectives", ""), args);
            }
        });
        // The window ends the program (Exit, or closing it); until then the start command waits.
        Thread.currentThread().join();
    }

    /**
     * Makes the window with the perspectives named, opens the files given and shows it.
     */
    public static Designer start(String perspectiveClassNames, String[] paths) {
        Designer designer = new Designer();
        String[] names = perspectiveClassNames.split(",");
        for (int i = 0; i < names.length; i++) {
            if (names[i].trim().length() > 0) {
                designer.addPerspective(names[i].trim());
            }
        }
        for (int i = 0; i < paths.length; i++) {
            designer.open(paths[i]);
        }
        designer.frame.setVisible(true);
        return designer;
    }

    Designer() {
        JMenu file = getMenu("File");
        file.add(new AbstractAction("Save") {
            public void actionPerformed(ActionEvent e) {
                save(false);
            }
        });
        file.add(new AbstractAction("Save As") {
            public void actionPerformed(ActionEvent e) {
                save(true);
            }
        });
        file.add(new AbstractAction("Close") {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        file.addSeparator();
        file.add(new AbstractAction("Exit") {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
        getMenu("Tools");
        getMenu("Help").add(new AbstractAction("Help Topic") {
            public void actionPerformed(ActionEvent e) {
                String helpID = editor == null ? null : editor.getHelpID();
                JOptionPane.showMessageDialog(frame, helpID == null ? "No help topic" : "Help topic: " + helpID,
                        "Help Topic", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        frame.setJMenuBar(menuBar);

        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                if (!refreshing) {
                    showEditor(getSelectedElement());
                }
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showContextMenu(e);
            }

            public void mouseReleased(MouseEvent e) {
                showContextMenu(e);
            }
        });
        output.setEditable(false);
        JSplitPane explorerAndEditor = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree),
                editorPanel);
        explorerAndEditor.setDividerLocation(220);
        JPanel content = new JPanel(new BorderLayout());
        content.add(explorerAndEditor, BorderLayout.CENTER);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(outputPane, BorderLayout.CENTER);
        bottom.add(status, BorderLayout.SOUTH);
        content.add(bottom, BorderLayout.SOUTH);
        frame.setContentPane(content);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1100, 800);
    }

    void addPerspective(String className) {
        DesignPerspective perspective;
        try {
            perspective = (DesignPerspective)Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot load the perspective " + className, e);
        }
        if (perspective instanceof DesignPerspectiveUI) {
            ((DesignPerspectiveUI)perspective).setDesigner(this);
        }
        perspective.init(this);
        if (perspective instanceof DesignPerspectiveUI) {
            ((DesignPerspectiveUI)perspective).initUI();
        }
        perspectives.add(perspective);
    }

    /**
     * Opens the file through the first perspective that claims it.
     */
    void open(String path) {
        for (int i = 0; i < perspectives.size(); i++) {
            DesignPerspective perspective = (DesignPerspective)perspectives.get(i);
            Entity entity = perspective.getOpenableElement(path);
            if (entity != null) {
                addRoot(perspective.onOpen(null, entity, path));
                return;
            }
        }
        setStatusText("No perspective opens " + path);
    }

    void addRoot(IDesignElement element) {
        if (element != null) {
            roots.add(element);
            element.addDesignElementListener(this);
            refresh();
            select(element);
        }
    }

    /**
     * The perspective whose element the root is, or null.
     */
    DesignPerspective getPerspective(IDesignElement root) {
        for (int i = 0; i < perspectives.size(); i++) {
            DesignPerspective perspective = (DesignPerspective)perspectives.get(i);
            if (perspective.getOpenElement(root) != null) {
                return perspective;
            }
        }
        return null;
    }

    JMenu getMenu(String name) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            if (menuBar.getMenu(i).getText().equals(name)) {
                return menuBar.getMenu(i);
            }
        }
        return menuBar.add(new JMenu(name));
    }

    // The editor

    /**
     * Writes the shown editor back into its element, then shows the editor of the element.
     */
    void showEditor(IDesignElement element) {
        updateEditor();
        editorPanel.removeAll();
        // Stays null when the next editor cannot be made.
        editor = null;
        editor = element == null ? null : createEditor(element);
        if (editor != null) {
            editorPanel.add(editor, BorderLayout.CENTER);
        }
        editorPanel.revalidate();
        editorPanel.repaint();
        updateTitle();
    }

    /**
     * Commits the cells still being edited in the shown editor, then writes it back into its element.
     */
    void updateEditor() {
        if (editor != null) {
            stopCellEditing(editor);
            editor.updateDesignElement();
            refresh();
        }
    }

    static void stopCellEditing(Component component) {
        if (component instanceof JTable && ((JTable)component).isEditing()) {
            ((JTable)component).getCellEditor().stopCellEditing();
        }
        if (component instanceof Container) {
            Component[] children = ((Container)component).getComponents();
            for (int i = 0; i < children.length; i++) {
                stopCellEditing(children[i]);
            }
        }
    }

    DesignElementUI createEditor(IDesignElement element) {
        String name = element.getClass().getName();
        int dot = name.lastIndexOf('.');
        String editorName = name.substring(0, dot) + ".ui" + name.substring(dot) + "UI";
        DesignElementUI elementUI;
        try {
            elementUI = (DesignElementUI)Class.forName(editorName).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make the editor " + editorName, e);
        }
        elementUI.setElement(element);
        return elementUI;
    }

    // The menus

    void save(boolean saveAs) {
        IDesignElement selected = getSelectedElement();
        if (selected == null) {
            return;
        }
        updateEditor();
        IDesignElement root = selected.getRootElement();
        DesignPerspective perspective = getPerspective(root);
        boolean saved = saveAs ? ((DesignPerspectiveUI)perspective).onSaveAs(root) : perspective.onSave(root);
        setStatusText(saved ? "Saved " + perspective.getActiveElementName(root) : "Not saved");
        updateTitle();
    }

    void close() {
        IDesignElement selected = getSelectedElement();
        if (selected == null) {
            return;
        }
        IDesignElement root = selected.getRootElement();
        DesignPerspective perspective = getPerspective(root);
        if (perspective.canClose(root) && perspective.onClose(root)) {
            editor = null;
            roots.remove(root);
            refresh();
            showEditor(getSelectedElement());
        }
    }

    void updateTitle() {
        IDesignElement selected = getSelectedElement();
        String name = null;
        if (selected != null) {
            IDesignElement root = selected.getRootElement();
            name = getPerspective(root).getActiveElementName(root);
        }
        frame.setTitle(name == null || name.equals("") ? "Designer" : "Designer - " + name);
    }

    void showContextMenu(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (e.isPopupTrigger() && path != null && path.getLastPathComponent() instanceof IDesignElement) {
            tree.setSelectionPath(path);
            getContextMenu((IDesignElement)path.getLastPathComponent()).show(tree, e.getX(), e.getY());
        }
    }

    /**
     * The actions of the element's perspective, and Delete for an element that has a parent.
     */
    public JPopupMenu getContextMenu(final IDesignElement element) {
        JPopupMenu menu = new JPopupMenu();
        DesignPerspective perspective = getPerspective(element.getRootElement());
        if (perspective instanceof DesignPerspectiveUI) {
            Action[] actions = ((DesignPerspectiveUI)perspective).getContextMenuActions(element, editor);
            for (int i = 0; i < actions.length; i++) {
                menu.add(actions[i]);
            }
        }
        if (element.getParent() != null) {
            menu.add(new AbstractAction("Delete") {
                public void actionPerformed(ActionEvent e) {
                    IDesignElement parent = element.getParent();
                    if (parent.canDelete(element) && parent.delete(element)) {
                        refresh();
                        select(parent);
                    }
                }
            });
        }
        return menu;
    }

    // IApplication

    public IMainWindow getMainWindow() {
        return this;
    }

    public IConfiguration getConfiguration() {
        return this;
    }

    public void newEntity(String entityName) {
        createOrOpen(entityName, true);
    }

    public void openEntity(String entityName) {
        createOrOpen(entityName, false);
    }

    /**
     * Creates or opens the entity through the first perspective that knows its name.
     */
    void createOrOpen(String entityName, boolean create) {
        for (int i = 0; i < perspectives.size(); i++) {
            DesignPerspective perspective = (DesignPerspective)perspectives.get(i);
            Entity entity = perspective.getEntity(entityName);
            if (entity != null) {
                addRoot(create ? perspective.onCreate(null, entity) : perspective.onOpen(null, entity));
                return;
            }
        }
    }

    public int validateElement(IDesignElement element) {
        final int[] errors = {0};
        validate(element, new ValidationMessageListener() {
            public void error(IDesignElement source, String message) {
                errors[0]++;
                getAsWriter().println(source.getName() + ": " + message);
            }
        });
        return errors[0];
    }

    void validate(IDesignElement element, ValidationMessageListener listener) {
        element.validate(listener);
        for (int i = 0; i < element.getChildCount(); i++) {
            validate(element.getChild(i), listener);
        }
    }

    public void designElementChanged(DesignElementEvent event) {
        refresh();
    }

    // IMainWindow

    public JFrame getFrame() {
        return frame;
    }

    public IExplorerWindow getExplorerWindow() {
        return this;
    }

    public IOutputTab getOutputTab() {
        return this;
    }

    public void addSeparator(String menuName) {
        getMenu(menuName).addSeparator();
    }

    public void addMainMenu(Action action, String menuName, String subMenuName) {
        JMenu menu = getMenu(menuName);
        JMenu subMenu = null;
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) instanceof JMenu && menu.getItem(i).getText().equals(subMenuName)) {
                subMenu = (JMenu)menu.getItem(i);
            }
        }
        if (subMenu == null) {
            subMenu = (JMenu)menu.add(new JMenu(subMenuName));
        }
        subMenu.add(action);
    }

    public void setStatusText(String text) {
        setStatusText(text, null);
    }

    public void setStatusText(String text, Icon icon) {
        status.setText(text.equals("") ? " " : text);
        status.setIcon(icon);
    }

    public void showMessageWindow(boolean show) {
        outputPane.setVisible(show);
        frame.getContentPane().validate();
    }

    // IOutputTab

    public PrintWriter getAsWriter() {
        return new PrintWriter(new Writer() {
            public void write(char[] chars, int offset, int length) {
                output.append(new String(chars, offset, length));
            }

            public void flush() {
            }

            public void close() {
            }
        }, true);
    }

    public void clear() {
        output.setText("");
    }

    // IExplorerWindow

    public IDesignElement getSelectedElement() {
        TreePath path = tree.getSelectionPath();
        if (path != null && path.getLastPathComponent() instanceof IDesignElement) {
            return (IDesignElement)path.getLastPathComponent();
        }
        return null;
    }

    public IDesignElement getSelectedElementAncestor(Class elementClass) {
        IDesignElement selected = getSelectedElement();
        return selected == null ? null : selected.getAncestorElement(elementClass);
    }

    public void select(IDesignElement element) {
        TreePath path = getPath(element);
        if (path != null) {
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
        }
    }

    public void expand(IDesignElement element) {
        tree.expandPath(getPath(element));
    }

    public void updateNode(IDesignElement element, boolean children) {
        refresh();
    }

    /**
     * The path of the element in the tree, or null when the tree does not show it.
     */
    TreePath getPath(IDesignElement element) {
        LinkedList nodes = new LinkedList();
        for (IDesignElement e = element; e != null; e = e.getParent()) {
            nodes.addFirst(e);
        }
        if (!roots.contains(nodes.getFirst())) {
            return null;
        }
        for (int i = 1; i < nodes.size(); i++) {
            if (explorerModel.getIndexOfChild(nodes.get(i - 1), nodes.get(i)) < 0) {
                return null;
            }
        }
        nodes.addFirst(explorerModel.getRoot());
        return new TreePath(nodes.toArray());
    }

    /**
     * Rebuilds the tree from the elements, expanded, with the same element selected if it is still
     * shown.
     */
    void refresh() {
        IDesignElement selected = getSelectedElement();
        refreshing = true;
        try {
            explorerModel.fireStructureChanged();
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
            TreePath path = selected == null ? null : getPath(selected);
            if (path != null) {
                tree.setSelectionPath(path);
            }
        } finally {
            refreshing = false;
        }
    }

    /**
     * The tree of the open elements under a hidden root, read from the elements themselves.
     */
    class ExplorerModel implements TreeModel {
        final Object root = "Explorer";
        List listeners = new ArrayList();

        public Object getRoot() {
            return root;
        }

        public Object getChild(Object parent, int index) {
            return parent == root ? roots.get(index) : ((IDesignElement)parent).getChild(index);
        }

        public int getChildCount(Object parent) {
            return parent == root ? roots.size() : ((IDesignElement)parent).getChildCount();
        }

        public boolean isLeaf(Object node) {
            return getChildCount(node) == 0;
        }

        public void valueForPathChanged(TreePath path, Object newValue) {
        }

        public int getIndexOfChild(Object parent, Object child) {
            for (int i = 0; i < getChildCount(parent); i++) {
                if (getChild(parent, i) == child) {
                    return i;
                }
            }
            return -1;
        }

        public void addTreeModelListener(TreeModelListener listener) {
            listeners.add(listener);
        }

        public void removeTreeModelListener(TreeModelListener listener) {
            listeners.remove(listener);
        }

        void fireStructureChanged() {
            TreeModelEvent event = new TreeModelEvent(this, new Object[] {root});
            for (int i = 0; i < listeners.size(); i++) {
                ((TreeModelListener)listeners.get(i)).treeStructureChanged(event);
            }
        }
    }
}
