<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>

<portlet:resourceURL id="interationHisResource" var="interationHisResourceURL" />

<table id="<portlet:namespace />interactionHis">
	<tr>
		<th>Case No</th><th>Type</th><th>Case Type</th><th>Subject</th><th>Date Open</th><th>Date Close</th><th>Owner</th><th>Status</th><th>Case Origin</th>
	</tr>
</table>

<script>
	fetch('${interationHisResourceURL}').then(response => response.json()).then(data => {
		var table = document.getElementById('<portlet:namespace />interactionHis');

		JSON.parse(data.listInterac).forEach(interaction => {
			var row = table.insertRow();

			['caseNo', 'type', 'caseType', 'subject', 'dateOpen', 'dateClose', 'owner', 'status', 'caseOrigin'].forEach(field => row.insertCell().textContent = interaction[field]);
		});
	});
</script>
