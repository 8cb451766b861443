// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.IShowcaseListener (library not served by Maven Central).
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
