# Stand-in for the Salesforce REST query API: answers GET .../query with the cases of the file
# whose Policy_Number__c is the one the SOQL names. Usage: python3 stubs/salesforce.py PORT CASES_FILE
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

cases = json.load(open(sys.argv[2]))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        soql = parse_qs(url.query)["q"][0] if url.path.endswith("/query") else ""
        match = re.search(r"Policy_Number__c = '((?:[^'\\]|\\.)*)'", soql)
        if not match:
            return self.send_error(400)
        number = re.sub(r"\\(.)", r"\1", match.group(1))
        records = [case for case in cases if case["Policy_Number__c"] == number]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"totalSize": len(records), "done": True, "records": records}).encode())


HTTPServer(("localhost", int(sys.argv[1])), Handler).serve_forever()
