/*
 * The order being paid or signed for.
 */
package pacs.app.hhmedic.com.pay.model;

import java.io.Serializable;

import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;

public class HHOrderPayInfoModel implements Serializable {
    public HHConsulationModel order;
}
