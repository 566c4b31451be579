/*
 * An abstract base type with no members, so it declares nothing for subclasses.
 */
package pacs.app.hhmedic.com.dicom.widget.viewModel;

public abstract class DicomViewModelBase {
}
