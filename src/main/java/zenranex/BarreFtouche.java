/*
 * Builds a toolbar of twelve function-key buttons whose behaviour comes from the Action objects
 * held in the owning frame's mesActionsClavier. The constructor stores the frame first, then
 * jbInit creates the buttons, gives each a bold Dialog font sized by the frame's resTailleMenu,
 * and adds them in order with separators. The actions and the font size must already be set on the
 * frame before this bar is constructed.
 */
package zenranex;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Gestion de la barre des touches de fonction.
 */
public class BarreFtouche extends JToolBar
{
  //------------------------------------------------------------------------------------------------
  /**
   * Le Frame qui possede les données courantes.
   */
  PretexFrame monFrame;

  /**
   * Les touches de fonction
   */
  JButton F1Button;
  /**
   * F1Button is declared above; each of these buttons is created in jbInit and stays null if
   * jbInit throws before reaching it.
   */
  JButton F2Button;
  JButton F3Button;
  JButton F4Button;
  JButton F5Button;
  JButton F6Button;
  JButton F7Button;
  JButton F8Button;
  JButton F9Button;
  JButton F10Button;
  JButton F11Button;
  JButton F12Button;

  //---------------------------------------------------------------------------------------------
  /**
   * Constructeur.
   */
  public BarreFtouche(PretexFrame leFrame)
  {
    super();
    // Prend une ref sur le Frame qui contient les informations courantes.
    monFrame = leFrame;
    // Construction des composants graphiques
    try
    {
      // Must run after monFrame is set, because every button reads its action and its font size
      // from the frame.
      jbInit();
    }
    catch(Exception ex)
    {
      // A failure is only printed, and the bar is still returned, possibly with only some buttons
      // added.
      ex.printStackTrace();
    }
  }

  //---------------------------------------------------------------------------------------------
  /**
   * Gestion de la barre des touches de fonction.
   */
  private void jbInit() throws Exception
  {
    // Instanciation des boutons
    F1Button   = new JButton(monFrame.mesActionsClavier.F1Action);
    // A JButton built from an Action takes its text, icon, enabled state and listener from that
    // Action, so later changes to the Action also show on the button.
    F2Button   = new JButton(monFrame.mesActionsClavier.F2Action);
    F3Button   = new JButton(monFrame.mesActionsClavier.F3Action);
    F4Button   = new JButton(monFrame.mesActionsClavier.F4Action);
    F5Button   = new JButton(monFrame.mesActionsClavier.F5Action);
    F6Button   = new JButton(monFrame.mesActionsClavier.F6Action);
    F7Button   = new JButton(monFrame.mesActionsClavier.F7Action);
    F8Button   = new JButton(monFrame.mesActionsClavier.F8Action);
    F9Button   = new JButton(monFrame.mesActionsClavier.F9Action);
    F10Button  = new JButton(monFrame.mesActionsClavier.F10Action);
    F11Button  = new JButton(monFrame.mesActionsClavier.F11Action);
    F12Button  = new JButton(monFrame.mesActionsClavier.F12Action);
    // Dimensionnement des polices

    F1Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    // Every button reads the same size value, so all twelve share one font size.
    F2Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F3Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F4Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F5Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F6Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F7Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F8Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F9Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F10Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F11Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    F12Button.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
    // Mise en place

    add(F1Button);
    add(F2Button);
    add(F3Button);
    // Separators split the keys into the groups F1-F3, F4-F5, F6, F7-F8, F9-F10 and F11-F12; the
    // order of the add calls is the on-screen order.
    addSeparator();
    add(F4Button);
    add(F5Button);
    addSeparator();
    add(F6Button);
    addSeparator();
    add(F7Button);
    add(F8Button);
    addSeparator();
    add(F9Button);
    add(F10Button);
    addSeparator();
    add(F11Button);
    add(F12Button);
  }
}
