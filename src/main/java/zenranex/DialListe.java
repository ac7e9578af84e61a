/*
 * Shows a list of spelling suggestions and records the user's choice in laValeur before the dialog
 * closes. The constructor trims the raw suggestions into the list model and then builds the
 * window: the first entry is selected, a double click or Enter takes the selection, Escape
 * cancels. Each button sets laValeur and disposes the dialog, and closing from the title bar
 * leaves it null. OK is disabled when no suggestion is left, and only then is Enter not bound to
 * it.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * List of the spell checker's suggestions for a word marked wrong. The choice is handed back
 * through laValeur, read after setVisible(true) returns: null when nothing was chosen, the
 * suggestion, or "XXX" when the word is to be kept as typed and added to the list of accepted
 * words (PanneauClavier.rangeCeMotNrc).
 */
public class DialListe extends JDialog {

	PretexFrame monFrame;
	/**
	 * The word shown in the title, in the label and on the keep button.
	 */
	String leMot;
	/**
	 * Starts at null, so closing from the title bar also means "nothing chosen".
	 */
	String laValeur = null;

	JPanel panel1 = new JPanel();
	JLabel listeLabel = new JLabel();
	DefaultListModel<String> lesSuggestions = new DefaultListModel<String>();
	JList<String> laJListe = new JList<String>(lesSuggestions);
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton OKBouton = new JButton();
	JButton garderBouton = new JButton();
	JButton cancelBouton = new JButton();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public DialListe(PretexFrame frame, boolean modal, String[] laListe, String leDernierMot) {
		// The checked word is the window title.
		super(frame, leDernierMot, modal);
		monFrame = frame;
		leMot = leDernierMot;
		// Les entrées arrivent avec un blanc devant ("a, b" coupé à la virgule) ; les vides
		// sont sautées.
		if (laListe != null)
			for (String laSuggestion : laListe) {
				if (laSuggestion == null) continue;
				// Example: [" chat", " chats", " "] gives the two entries "chat" and "chats".
				laSuggestion = laSuggestion.trim();
				if (!laSuggestion.equals("")) lesSuggestions.addElement(laSuggestion);
			}
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		Font laFonte = new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);

		listeLabel.setFont(laFonte);
		listeLabel.setText("Suggestions for \u00ab " + leMot + " \u00bb :");
		laJListe.setFont(laFonte);
		laJListe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		laJListe.setVisibleRowCount(10);
		// The top suggestion is selected at once, so OK or Enter takes it without a click.
		if (!lesSuggestions.isEmpty()) laJListe.setSelectedIndex(0);
		// Un double clic choisit la suggestion.
		laJListe.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// locationToIndex gives -1 only on an empty list; the OK handler is called with a
				// null event, which it does not use.
				if ((e.getClickCount() > 1) && (laJListe.locationToIndex(e.getPoint()) >= 0))
					OKBouton_actionPerformed(null);
			}
		});
		jScrollPane1.getViewport().add(laJListe);
		jScrollPane1.setPreferredSize(new Dimension(260, 200));

		OKBouton.setFont(laFonte);
		OKBouton.setText(monFrame.resMenus.getString("ok"));
		// With no suggestions, only keeping the word or cancelling is left.
		OKBouton.setEnabled(!lesSuggestions.isEmpty());
		OKBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				OKBouton_actionPerformed(e);
			}
		});
		garderBouton.setFont(laFonte);
		garderBouton.setText("Keep \u00ab " + leMot + " \u00bb (add to my list)");
		garderBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				garderBouton_actionPerformed(e);
			}
		});
		cancelBouton.setFont(laFonte);
		cancelBouton.setText(monFrame.resMenus.getString("cancel"));
		cancelBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				cancelBouton_actionPerformed(e);
			}
		});
		// Enter choisit la suggestion, Escape annule.
		if (OKBouton.isEnabled()) getRootPane().setDefaultButton(OKBouton);
		// WHEN_IN_FOCUSED_WINDOW makes Escape cancel whichever component holds the focus.
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				cancelBouton_actionPerformed(e);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		panel1.setLayout(gridBagLayout1);
		panel1.add(listeLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 8, 4, 8), 0, 0));
		// The list takes all spare width and height when the dialog grows.
		panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 8, 4, 8), 0, 0));
		panel1.add(garderBouton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 8), 0, 0));
		panel1.add(OKBouton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(4, 8, 8, 4), 0, 0));
		panel1.add(cancelBouton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(4, 4, 8, 8), 0, 0));
		getContentPane().add(panel1, BorderLayout.CENTER);
	}

	void OKBouton_actionPerformed(final ActionEvent e) {
		String laSuggestion = laJListe.getSelectedValue();
		// With nothing selected the dialog stays open.
		if (laSuggestion == null) return;
		laValeur = laSuggestion;
		dispose();
	}

	void garderBouton_actionPerformed(final ActionEvent e) {
		// "XXX" is the marker for keeping the typed word, not a suggestion.
		laValeur = "XXX";
		dispose();
	}

	void cancelBouton_actionPerformed(final ActionEvent e) {
		laValeur = null;
		dispose();
	}

}
