/*
 * Builds a font-settings submenu with three groups: theorem-like items, section levels and header
 * parts. Each item sends the user to the frame's shared font popup. Every item handler first
 * stores a numeric code in monFrame.enTSFonts and then shows monFrame.monMenuPolices.popPolices,
 * so the popup's next choice applies to the code stored last. Labels, fonts and the tooltip come
 * from the frame's resTailleMenu, resMenus and resTips. These must be set before construction,
 * because jbInit reads them at once. jbInit builds the menu tree a single time, and
 * reecritCesMenus can be run again later to refresh only texts and fonts.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuTSfont {
	/**
	 * Top-level entry. jbInit puts the theorem, sections and header submenus under it, and a mouse
	 * listener on it offers the help page.
	 */
	JMenu setFonts = new JMenu();
	/**
	 * Submenu of theorem-like items, whose handlers write codes 11 to 18.
	 */
	JMenu theorem = new JMenu();
	JMenuItem lemma = new JMenuItem();
	JMenuItem proposition = new JMenuItem();
	JMenuItem theoTheorem = new JMenuItem();
	/**
	 * Owning frame, which holds the resources, the enTSFonts field written by every handler, and
	 * the popup that is shown.
	 */
	PretexFrame monFrame;
	JMenuItem corollary = new JMenuItem();
	JMenuItem definition = new JMenuItem();
	JMenuItem remark = new JMenuItem();
	JMenuItem example = new JMenuItem();
	JMenuItem other = new JMenuItem();
	/**
	 * Submenu of section levels, whose handlers write codes 20 to 23.
	 */
	JMenu sections = new JMenu();
	JMenuItem chapter = new JMenuItem();
	JMenuItem secSection = new JMenuItem();
	JMenuItem subSection = new JMenuItem();
	JMenuItem subsubSection = new JMenuItem();
	/**
	 * Submenu of header parts, whose handlers write codes 30, 31, 32 and 34.
	 */
	JMenu header = new JMenu();
	JMenuItem title = new JMenuItem();
	JMenuItem author = new JMenuItem();
	JMenuItem date = new JMenuItem();
	JMenuItem resume = new JMenuItem();
	int tailMen;

	/**
	 * Any exception from jbInit is printed and swallowed, so the object is still returned,
	 * possibly with only part of its listeners and tree in place.
	 */
	public MenuTSfont(PretexFrame leFrame) {
		monFrame= leFrame;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
	}

	}
	
	/**
	 * Sets the same bold "Dialog" font, sized by monFrame.resTailleMenu, on every menu and item,
	 * then sets each label from the resMenus bundle. It adds no children, so calling it again only
	 * updates texts and fonts and cannot duplicate entries. A resource key missing from a bundle
	 * makes getString throw, which during construction ends up in the constructor's catch.
	 */
	protected void reecritCesMenus(){
		setFonts.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		setFonts.setText(monFrame.resMenus.getString("setFonts"));
		theorem.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theorem.setText(monFrame.resMenus.getString("theorem"));
		lemma.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		lemma.setText(monFrame.resMenus.getString("lemma"));
		proposition.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		proposition.setText(monFrame.resMenus.getString("proposition"));
		theoTheorem.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoTheorem.setText(monFrame.resMenus.getString("theorem"));
		corollary.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		corollary.setText(monFrame.resMenus.getString("corollary"));
		definition.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		definition.setText(monFrame.resMenus.getString("definition"));
		remark.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		remark.setText(monFrame.resMenus.getString("remark"));
		example.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		example.setText(monFrame.resMenus.getString("example"));
		other.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		other.setText(monFrame.resMenus.getString("other"));
		sections.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		sections.setText(monFrame.resMenus.getString("sections"));
		chapter.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		chapter.setText(monFrame.resMenus.getString("chapter"));
		secSection.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		secSection.setText(monFrame.resMenus.getString("sections"));
		subSection.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		subSection.setText(monFrame.resMenus.getString("subSection"));
		subsubSection.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		subsubSection.setText(monFrame.resMenus.getString("subsubSection"));
		header.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		header.setText(monFrame.resMenus.getString("header"));
		title.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		title.setText(monFrame.resMenus.getString("title"));
		author.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		author.setText(monFrame.resMenus.getString("author"));
		date.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		date.setText(monFrame.resMenus.getString("date"));
		resume.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		// The header item named resume takes its label from the "abstract" key.
		resume.setText(monFrame.resMenus.getString("abstract"));		
		// Only the top-level setFonts menu gets a tooltip.
		setFonts.setToolTipText(monFrame.resTips.getString("setFonts"));
	}


	private void jbInit() throws Exception{
		// Labels are applied before the listeners and the tree, so every component already has its
		// text when it is attached.
		reecritCesMenus();
		// A mouse press, not an action, is listened for on the top menu, so the event can be
		// handed to the frame's help check.
		setFonts.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setFonts_mousePressed(e);
			}
		});
		lemma.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lemma_actionPerformed(e);
			}
		});
		proposition.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				proposition_actionPerformed(e);
			}
		});
		theoTheorem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				theoTheorem_actionPerformed(e);
			}
		});
		corollary.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				corollary_actionPerformed(e);
			}
		});
		definition.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				definition_actionPerformed(e);
			}
		});
		remark.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remark_actionPerformed(e);
			}
		});
		example.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				example_actionPerformed(e);
			}
		});
		other.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				other_actionPerformed(e);
			}
		});
		chapter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chapter_actionPerformed(e);
			}
		});
		secSection.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				secSection_actionPerformed(e);
			}
		});
		subSection.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				subSection_actionPerformed(e);
			}
		});
		subsubSection.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				subsubSection_actionPerformed(e);
			}
		});
		title.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				title_actionPerformed(e);
			}
		});
		author.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				author_actionPerformed(e);
			}
		});
		date.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				date_actionPerformed(e);
			}
		});
		resume.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resume_actionPerformed(e);
			}
		});

		// The tree is assembled here and nowhere else. The order of add calls is the display
		// order, for example theoTheorem is added before lemma in the theorem group.
		setFonts.add(theorem);
		setFonts.add(sections);
		setFonts.add(header);
		theorem.add(theoTheorem);
		theorem.add(lemma);
		theorem.add(proposition);
		theorem.add(corollary);
		theorem.add(definition);
		theorem.add(remark);
		theorem.add(example);
		theorem.add(other);
		sections.add(chapter);
		sections.add(secSection);
		sections.add(subSection);
		sections.add(subsubSection);
		header.add(title);
		header.add(author);
		header.add(date);
		header.add(resume);
  }

	/**
	 * This pattern is shared by all item handlers below: write the code, then open the popup at a
	 * fixed offset of 180,40 from the frame's origin. The code must be written before show,
	 * because the popup acts on whatever enTSFonts holds when the user picks from it.
	 */
	void theoTheorem_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 11;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
		}
	
	void lemma_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 12;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}

	void proposition_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 17;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}


	void corollary_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 14;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}


	void definition_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 15;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}

	void remark_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 13;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}

	void example_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 18;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}

	void other_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 16;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}


	void chapter_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 20;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}


	void secSection_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 21;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}

	void subSection_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 22;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}


	void subsubSection_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 23;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);}

	void title_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 30;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
		}

	void author_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 31;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}


	void date_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 32;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
	}


	void resume_actionPerformed(ActionEvent e) {
		monFrame.enTSFonts = 34;
		monFrame.monMenuPolices.popPolices.show(monFrame,180,40);
}

	/**
	 * Passes the press and the page name "MenuSetFont.html" to the frame's afficheAide. Whether
	 * that returns true or false, nothing else runs here.
	 */
	public void setFonts_mousePressed(MouseEvent e) {
		if (monFrame.afficheAide(e,"MenuSetFont.html"))return;	
	}
}
