/*
 * Turns the server's spatial info of an image into a DicomSpaceInfo; null when a part is missing.
 */
package pacs.app.hhmedic.com.dicom.widget.viewModel;

import pacs.app.hhmedic.com.dicom.model.HHDicomSpaceModel;
import pacs.app.hhmedic.com.dicom.service.parser.DicomSpaceInfo;

public class HHDicomSpaceConvert {
    public static DicomSpaceInfo convert(HHDicomSpaceModel model) {
        if (model == null || model.position == null || model.position.length < 3 || model.orientation == null
                || model.orientation.length < 6 || model.spacing == null || model.spacing.length < 2)
            return null;
        return new DicomSpaceInfo(model.position, model.orientation, model.spacing);
    }
}
