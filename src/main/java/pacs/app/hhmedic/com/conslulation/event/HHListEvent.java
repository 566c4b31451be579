package pacs.app.hhmedic.com.conslulation.event;

import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;

/**
 * Posted on EventBus when a consultation changed: the lists reload, or update the one row.
 */
public class HHListEvent {
    public enum Source {
        normal,
        inner
    }

    public HHListEventType mType;
    public HHConsulationModel mModel;
    public Source mEventSource = Source.normal;

    public HHListEvent(HHListEventType type, HHConsulationModel model) {
        mType = type;
        mModel = model;
    }

    public boolean fromNormal() {
        return mEventSource == Source.normal;
    }
}
