/*
 * The kind of reply a message is sent as: the expert's total or single reply, a reply to a
 * question, a doctor's or expert's supplement, a refusal, a doctor's question, an MDT discussion.
 */
package pacs.app.hhmedic.com.conslulation.reply.config;

public enum HHReplyType {
    Total, Single, ReplyAsk, DSupp, ESupp, Reject, DAsk, Discuss
}
