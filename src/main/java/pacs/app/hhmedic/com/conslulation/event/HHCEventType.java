package pacs.app.hhmedic.com.conslulation.event;

/**
 * Actions of the consultation detail screen (menu items, notices and messages).
 */
public enum HHCEventType {
    Reply,
    MDT_REPLY,
    MDT_REPLY_ASK,
    Edit,
    Group,
    Dicom,
    Meter,
    Cancel,
    Change,
    Discuss,
    AddSup,
    EAddSup,
    Refuse,
    Print,
    Fapiao,
    Resubmit,
    AutoRefresh,
    Invite,
    DiscussSendSuccess,
    Pay,
    MdtNewMessage,
    Feedback,
    Pathology,
    More,
    VideoMore,
    DoctorAsk,
    HisInfo,
    SetTime,
    StartVideo
}
