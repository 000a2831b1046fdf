// Stand-in for taiang.libdialog's photoview Info: a snapshot of a PhotoView's zoom.
package taiang.libdialog.widget.photoview;

public class Info {
    final float scale;

    Info(float scale) {
        this.scale = scale;
    }
}
