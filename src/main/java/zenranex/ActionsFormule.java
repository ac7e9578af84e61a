/*
 * Holds the Swing actions behind the formula toolbar and menus, each named from a key in the
 * frame's resActions and most given a gif icon. Building an instance stores the frame and loads
 * every icon, but the action fields stay null until createActions runs, so it must be called
 * before any button or menu item is bound to them. The actions are inner classes that read
 * monFrame when they fire. Pressing Expos or Indice passes a character to
 * monFrame.maFormuleGestion.traiteEnTabulation, and grec sets a temporary TeX font size before
 * opening the keyboard display.
 */
package zenranex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class ActionsFormule {

  /**
   * Each Action field below is null until createActions assigns it; reading one earlier gives null
   * to whatever component is built from it.
   */
  protected Action ParentAction;
  protected Action AccOuvAction;
  protected Action AccFermAction;
  protected Action CrochetAction;
  protected Action ExposAction;
  protected Action IndiceAction;
  protected Action NormeAction;
  protected Action ParDefAction;
  protected Action ParExcAction;
  protected Action ProdScalAction;
  protected Action RacineAction;
  protected Action SurligAction;
  protected Action VectAction;
  protected Action ValAbsAction;

  /**
   * These actions get their labels from lowercase keys such as accBasse and parDessous, even
   * though the field names start with capitals.
   */
  protected Action fractionAction , AccBasseAction, AccHauteAction ,
      ParDessousAction, ParDessusAction ;
  /**
   * Large-operator and matrix actions; createActions gives each one the icon field named after it.
   */
  protected Action genfracAction, intAction ,
       sumAction ,
      prodAction ,
      bigcapAction ,
      bigcupAction ,
      bigoplusAction ,
      bigotimesAction ,
      bigwedgeAction , matriceAction ;
  /**
   * The only action built without an icon, so it carries just a name and no SMALL_ICON.
   */
  protected Action grecAction;

  /**
   * Icons load when each instance is built, before the constructor body runs. Paths are relative
   * to this class's package, so they resolve to zenranex/symboles/ on the classpath. A missing file
   * makes getResource return null, and building this object then fails.
   */
  protected ImageIcon
  imageParent = new ImageIcon(ActionsFormule.class.getResource("symboles/parent.gif")),
  imageAccOuv = new ImageIcon(ActionsFormule.class.getResource("symboles/accOuv.gif")),
  imageAccFerm = new ImageIcon(ActionsFormule.class.getResource("symboles/accFerm.gif")),
  imageCrochet = new ImageIcon(ActionsFormule.class.getResource("symboles/crochets.gif")),
  imageExpos = new ImageIcon(ActionsFormule.class.getResource("symboles/expos.gif")),
  imageIndice = new ImageIcon(ActionsFormule.class.getResource("symboles/indice.gif")),
  imageNorme = new ImageIcon(ActionsFormule.class.getResource("symboles/norme.gif")),
  imageParDef = new ImageIcon(ActionsFormule.class.getResource("symboles/parDef.gif")),
  imageParExc = new ImageIcon(ActionsFormule.class.getResource("symboles/parExc.gif")),
  imageProdScal = new ImageIcon(ActionsFormule.class.getResource("symboles/prodScal.gif")),
  imageRacine = new ImageIcon(ActionsFormule.class.getResource("symboles/racine.gif")),
  imageSurlig = new ImageIcon(ActionsFormule.class.getResource("symboles/surlig.gif")),
  imageValAbs = new ImageIcon(ActionsFormule.class.getResource("symboles/valAbs.gif")),
  imageVect = new ImageIcon(ActionsFormule.class.getResource("symboles/vect.gif"));

  /**
   * These icons load in the same way as the block above, one file per field, in declaration order.
   */
  protected ImageIcon imageGenfrac = new ImageIcon(ActionsFormule.class.getResource("symboles/genfrac.gif"));
  protected ImageIcon imageFraction = new ImageIcon(ActionsFormule.class.getResource("symboles/fraction.gif"));
  protected ImageIcon imageAccBasse = new ImageIcon(ActionsFormule.class.getResource("symboles/accBasse.gif"));
  protected ImageIcon imageAccHaute = new ImageIcon(ActionsFormule.class.getResource("symboles/accHaute.gif"));
  protected ImageIcon imageParDessous = new ImageIcon(ActionsFormule.class.getResource("symboles/parDessous.gif"));
  protected ImageIcon imageParDessus = new ImageIcon(ActionsFormule.class.getResource("symboles/parDessus.gif"));
  protected ImageIcon imageBigcap = new ImageIcon(ActionsFormule.class.getResource("symboles/bigcap.gif"));
  protected ImageIcon imageBigcup = new ImageIcon(ActionsFormule.class.getResource("symboles/bigcup.gif"));
  protected ImageIcon imageBigoplus = new ImageIcon(ActionsFormule.class.getResource("symboles/bigoplus.gif"));
  protected ImageIcon imageBigotimes = new ImageIcon(ActionsFormule.class.getResource("symboles/bigotimes.gif"));
  protected ImageIcon imageBigwedge = new ImageIcon(ActionsFormule.class.getResource("symboles/bigwedge.gif"));
  protected ImageIcon imageInt = new ImageIcon(ActionsFormule.class.getResource("symboles/int.gif"));
  protected ImageIcon imageProd = new ImageIcon(ActionsFormule.class.getResource("symboles/prod.gif"));
  protected ImageIcon imageSum = new ImageIcon(ActionsFormule.class.getResource("symboles/sum.gif"));
  /**
   * The matrix icon comes from maltese.gif, so this path is the one to change when replacing that
   * icon.
   */
  protected ImageIcon imageMatrice = new ImageIcon(ActionsFormule.class.getResource("symboles/maltese.gif"));

  /**
   * The action classes reach resActions, maGestion, mesActionsClavier and maFormuleGestion through
   * this reference each time they are built or fired.
   */
  PretexFrame monFrame;

  /**
   * The field initializers have already loaded the icons when this body runs, and the frame's
   * members are not read here, so a frame still being set up can be passed.
   */
  public ActionsFormule (PretexFrame monFrame){
     this.monFrame = monFrame;
  }

  /**
   * Each label comes from monFrame.resActions by the key given, and the frame must have it ready
   * by now. Calling this again replaces every field with new action objects, and components
   * already bound keep the old ones.
   */
  public void createActions() {

     // The grec action is created first and gets only its label, not an icon.
     grecAction = new grecActionClass(monFrame.resActions.getString("grec"));
     ParentAction = new ParentActionClass( monFrame.resActions.getString("Parent"), imageParent );
     AccOuvAction = new AccOuvActionClass( monFrame.resActions.getString("AccOuv"), imageAccOuv);
     AccFermAction = new AccFermActionClass( monFrame.resActions.getString("AccFerm"), imageAccFerm );
     CrochetAction = new CrochetActionClass( monFrame.resActions.getString("Crochet"), imageCrochet );
     ExposAction = new ExposActionClass( monFrame.resActions.getString("Expos"), imageExpos );
     IndiceAction = new IndiceActionClass( monFrame.resActions.getString("Indice"), imageIndice );
     NormeAction = new NormeActionClass( monFrame.resActions.getString("Norme"), imageNorme );
     ParDefAction = new ParDefActionClass( monFrame.resActions.getString("ParDef"), imageParDef );
     ParExcAction = new ParExcActionClass( monFrame.resActions.getString("ParExc"), imageParExc );
     ProdScalAction = new ProdScalActionClass( monFrame.resActions.getString("ProdScal"), imageProdScal );
     RacineAction = new RacineActionClass( monFrame.resActions.getString("Racine"), imageRacine );
     SurligAction = new SurligActionClass( monFrame.resActions.getString("Surlig"), imageSurlig );
     VectAction = new VectActionClass( monFrame.resActions.getString("Vect"), imageVect );
     ValAbsAction = new ValAbsActionClass( monFrame.resActions.getString("ValAbs"), imageValAbs );

     // The fraction action, followed by the four accent and over/under actions, each paired with
     // its own icon.
     fractionAction = new fractionActionClass(monFrame.resActions.getString("fraction") ,   imageFraction );

     AccBasseAction = new AccBasseActionClass(monFrame.resActions.getString("accBasse") ,   imageAccBasse ) ;
     AccHauteAction = new AccHauteActionClass(monFrame.resActions.getString("accHaute") ,   imageAccHaute ) ;
     ParDessousAction = new ParDessousActionClass(monFrame.resActions.getString("parDessous") ,   imageParDessous )   ;
     ParDessusAction = new ParDessusActionClass(monFrame.resActions.getString("parDessus") ,   imageParDessus );

     // The generalised-fraction and integral actions, with labels read from the genfrac and int
     // keys.
     genfracAction = new genfracActionClass(monFrame.resActions.getString("genfrac") ,   imageGenfrac );
     intAction = new intActionClass(monFrame.resActions.getString("int") ,   imageInt );

     // The big-operator actions, including matrice, whose icon is the maltese image.
     sumAction = new sumActionClass(monFrame.resActions.getString("sum") ,   imageSum  );
     prodAction = new prodActionClass(monFrame.resActions.getString("prod"),   imageProd  );
     bigcapAction = new bigcapActionClass(monFrame.resActions.getString("bigcap") ,   imageBigcap );
     bigcupAction = new bigcupActionClass(monFrame.resActions.getString("bigcup") ,   imageBigcup  );
     bigoplusAction = new bigoplusActionClass(monFrame.resActions.getString("bigoplus") ,   imageBigoplus  );
     bigotimesAction = new bigotimesActionClass(monFrame.resActions.getString("bigotimes") ,   imageBigotimes  );
     bigwedgeAction = new bigwedgeActionClass(monFrame.resActions.getString("bigwedge") ,   imageBigwedge );
     matriceAction = new matriceActionClass(monFrame.resActions.getString("matrice") ,   imageMatrice );

  }


  /**
   * This is an inner, non-static class, so it uses the monFrame of the ActionsFormule that created
   * it.
   */
  public class grecActionClass extends AbstractAction {
    public grecActionClass(String text) {
      super(text);
    }
    public void actionPerformed(ActionEvent e) {
      // The temporary size must be set to 18 before the keyboard action runs, so that the value is
      // in place when that action starts.
      monFrame.maGestion.mesPolices.policeTexTemporaire=18;
      // The keyboard action is invoked directly with a null event, so its actionPerformed must not
      // dereference the event.
      monFrame.mesActionsClavier.afficheClavierAction.actionPerformed(null);
    }
  }

  /**
   * Like the other icon actions, it stores the label as the action name and the icon under
   * SMALL_ICON, which buttons and menu items built from this action display.
   */
  public class ParentActionClass extends AbstractAction {
    public ParentActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built in createActions from the AccOuv key and the accOuv.gif icon.
   */
  public class AccOuvActionClass extends AbstractAction {
    public AccOuvActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the AccFerm key and the accFerm.gif icon.
   */
  public class AccFermActionClass extends AbstractAction {
    public AccFermActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the Crochet key; its icon is the crochets.gif file.
   */
  public class CrochetActionClass extends AbstractAction {
    public CrochetActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  public class ExposActionClass extends AbstractAction {
    public ExposActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){
     // Sends 'u' with 0; IndiceActionClass sends 'd' with 0, so the character is the only
     // difference between the two requests.
     monFrame.maFormuleGestion.traiteEnTabulation('u',0);

    }
  }

  public class IndiceActionClass extends AbstractAction {
    public IndiceActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){
      monFrame.maFormuleGestion.traiteEnTabulation('d',0);
    }
  }

  /**
   * Built from the Norme key and the norme.gif icon.
   */
  public class NormeActionClass extends AbstractAction {
    public NormeActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the ParDef key and the parDef.gif icon.
   */
  public class ParDefActionClass extends AbstractAction {
    public ParDefActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the ParExc key and the parExc.gif icon.
   */
  public class ParExcActionClass extends AbstractAction {
    public ParExcActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the ProdScal key and the prodScal.gif icon.
   */
  public class ProdScalActionClass extends AbstractAction {
    public ProdScalActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the Racine key and the racine.gif icon.
   */
  public class RacineActionClass extends AbstractAction {
    public RacineActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the Surlig key and the surlig.gif icon.
   */
  public class SurligActionClass extends AbstractAction {
    public SurligActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the Vect key and the vect.gif icon.
   */
  public class VectActionClass extends AbstractAction {
    public VectActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the ValAbs key and the valAbs.gif icon.
   */
  public class ValAbsActionClass extends AbstractAction {
    public ValAbsActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the genfrac key and the genfrac.gif icon.
   */
  public class genfracActionClass extends AbstractAction {
    public genfracActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the fraction key and the fraction.gif icon.
   */
  public class fractionActionClass extends AbstractAction {
    public fractionActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the lowercase accBasse key and the accBasse.gif icon.
   */
  public class AccBasseActionClass extends AbstractAction {
    public AccBasseActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the lowercase accHaute key and the accHaute.gif icon.
   */
  public class AccHauteActionClass extends AbstractAction {
    public AccHauteActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the lowercase parDessous key and the parDessous.gif icon.
   */
  public class ParDessousActionClass extends AbstractAction {
    public ParDessousActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the lowercase parDessus key and the parDessus.gif icon.
   */
  public class ParDessusActionClass extends AbstractAction {
    public ParDessusActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the int key and the int.gif icon.
   */
  public class intActionClass extends AbstractAction {
    public intActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the sum key and the sum.gif icon.
   */
  public class sumActionClass extends AbstractAction {
    public sumActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the prod key and the prod.gif icon.
   */
  public class prodActionClass extends AbstractAction {
    public prodActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the bigcap key and the bigcap.gif icon.
   */
  public class bigcapActionClass extends AbstractAction {
    public bigcapActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the bigcup key and the bigcup.gif icon.
   */
  public class bigcupActionClass extends AbstractAction {
    public bigcupActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the bigoplus key and the bigoplus.gif icon.
   */
  public class bigoplusActionClass extends AbstractAction {
    public bigoplusActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the bigotimes key and the bigotimes.gif icon.
   */
  public class bigotimesActionClass extends AbstractAction {
    public bigotimesActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the bigwedge key and the bigwedge.gif icon.
   */
  public class bigwedgeActionClass extends AbstractAction {
    public bigwedgeActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }

  /**
   * Built from the matrice key; its icon is imageMatrice, which is loaded from maltese.gif.
   */
  public class matriceActionClass extends AbstractAction {
    public matriceActionClass(String text, ImageIcon image) {
      super(text);
      putValue(Action.SMALL_ICON, image);
    }
    public void  actionPerformed (ActionEvent e){

    }
  }







}
