package com.alravia.yunlong.base.models;

import java.io.Serializable;
import java.util.Date;

/**
 * 所有模型的基类：分页参数（offset、rows）与创建/修改人、创建时间。
 * Serializable, because models travel in Bundles and in ACache. Gson reads and writes the fields
 * under these names.
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = -3512078823364281370L;

	/** 分页：已显示的条数（从0开始的行号） */
	private Integer offset;
	/** 分页：每页条数 */
	private Integer rows;

	private Long createBy;// 创建人
	private Date createTime;// 创建时间
	private Long lastUpdBy;// 最后修改人

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public void setRows(Integer rows) {
		this.rows = rows;
	}

	public void setCreateBy(Long createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setLastUpdBy(Long lastUpdBy) {
		this.lastUpdBy = lastUpdBy;
	}
}
